// A stand-in for the outside payment gateway that PaymentWebview opens (a billing service is not rebuilt):
// it creates a transaction for an amount, serves its pay page and its result page, whose second
// div.pure-control-group carries the transaction number where PaymentWebview's scrape reads it. It answers
// unpaid: the result says the payment was not made and no redirect follows. Only a test subclass
// overrides isPaid to answer paid; then the result page redirects to the merchant URL PaymentWebview waits for.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaymentGatewayServer {

    public static final String MERCHANT_URL = "http://merchant.example/";

    private final HttpServer server;
    // Amount of each transaction, by transaction id.
    private final Map<String, String> amounts = new HashMap<>();
    private int lastId;

    protected PaymentGatewayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PaymentGatewayServer start(int port) throws IOException {
        return new PaymentGatewayServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether the transaction was paid: never here; only a test subclass answers paid. */
    protected boolean isPaid(String transactionId) {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length == 2 && path[1].equals("transaction")) {
            // Create: amount=<positive number> as a form field or query parameter; answers the bare id.
            String amount = params(exchange).get("amount");
            try {
                if (new BigDecimal(amount).signum() > 0) {
                    send(exchange, 200, create(amount));
                    return;
                }
            } catch (RuntimeException e) {
                // not a number: refused below
            }
            send(exchange, 400, "Invalid amount");
            return;
        }
        String amount;
        synchronized (this) {
            amount = path.length == 4 && path[1].equals("transaction") ? amounts.get(path[2]) : null;
        }
        if (amount == null) {
            send(exchange, 404, "Unknown transaction");
        } else if (path[3].equals("dopay")) {
            send(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                    + "<form class=\"pure-form pure-form-aligned\" method=\"post\" action=\"result\">"
                    + "<div class=\"pure-control-group\"><label>Amount</label><span>" + amount + "</span></div>"
                    + "<div class=\"pure-control-group\"><label>Card number</label><input name=\"card\"></div>"
                    + "<button type=\"submit\">Pay</button></form></body></html>");
        } else if (path[3].equals("result")) {
            boolean done = isPaid(path[2]);
            send(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment result</title>"
                    + (done ? "<meta http-equiv=\"refresh\" content=\"3;url=" + MERCHANT_URL + "\">" : "")
                    + "</head><body><div class=\"pure-form pure-form-aligned\">"
                    + "<div class=\"pure-control-group\"><label>Amount</label><span>" + amount + "</span></div>"
                    + "<div class=\"pure-control-group\"><label>Transaction number</label><span>" + path[2] + "</span></div>"
                    + "<div class=\"pure-control-group\"><label>Status</label><span>"
                    + (done ? "Payment made" : "Payment not made") + "</span></div>"
                    + (done ? "<a href=\"" + MERCHANT_URL + "\">Return to the merchant</a>" : "")
                    + "</div></body></html>");
        } else {
            send(exchange, 404, "Unknown page");
        }
    }

    private synchronized String create(String amount) {
        String id = String.valueOf(++lastId);
        amounts.put(id, amount);
        return id;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        BackendServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
        BackendServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        BackendServer.send(exchange, status, "text/html; charset=utf-8", html);
    }

    public static void main(String[] args) throws IOException {
        PaymentGatewayServer gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gateway.port", 8091));
        System.out.println("http://127.0.0.1:" + gateway.port() + "/");
    }
}
