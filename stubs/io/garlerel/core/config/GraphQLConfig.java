// Stand-in for the GraphQL server's settings: the "graphql" entry of application.conf.
package io.garlerel.core.config;

public class GraphQLConfig {

    public Boolean buildIntrospection = false;
}
