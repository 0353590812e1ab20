// Stand-in for the ticket holder's list server (RetrofitClient's base URL, plain HTTP on port 80): answers the invoice
// list request action/apiv2/banner as an MVVMHabit BaseResponse, echoing the catalog asked for.
package standin;

public final class TicketHolder {
    public static void register() {
        StandInServer.route(StandInServer.HTTP_PORT, "/action/apiv2/banner", request -> {
            String catalog = request.param("catalog");
            if (catalog == null) return new StandInServer.Reply(400, "text/plain", "catalog missing".getBytes());
            return StandInServer.Reply.json("{\"code\":200,\"message\":\"ok\",\"result\":{\"catalog\":" + Integer.parseInt(catalog) + "}}");
        });
    }
}
