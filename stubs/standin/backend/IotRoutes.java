/*
 * Part of the stand-in backend (see BackendServer): the endpoints of one area of the app.
 */
package standin.backend;

final class IotRoutes {
    private IotRoutes() {
    }

    static void register(BackendServer server) {
    }
}
