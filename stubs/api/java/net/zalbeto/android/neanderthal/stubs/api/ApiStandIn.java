/*
 * Stand-in for the restaurant's REST API, which can't be had here. A small in-memory HTTP server
 * on 127.0.0.1 (JDK HttpServer + Gson only) that answers the endpoints of the app's Retrofit
 * interfaces in net.zalbeto.android.neanderthal.request with the JSON names of the app's models.
 * The restaurant's data (menu, highlights, cities, delivery fees and times, terms, opening) starts
 * from stubs/api/seed.json, or the file named by -Dapi.seed, and every answer is computed from that
 * state and the request. Two things outside the API are stood in for as well: the e-mail carrying a
 * login code is a console line ("code for <email>: 123456"), and the restaurant's own side (moving
 * an order on, opening or closing, changing the menu) is the public methods below and the
 * /_restaurant/ paths, which the app never calls. A photo uploaded as a data URI is kept in memory
 * and answered as an address on the stand-in itself (GET images/{id}).
 * Start it with start(port) or main([port]).
 */
package net.zalbeto.android.neanderthal.stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiStandIn {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final int DELIVERED = 5, CANCELED = 6;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject seed;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int nextUser = 1, nextAddress = 1, nextOrder = 1, nextImage = 1;
    private HttpServer server;

    public static void main(String[] args) {
        ApiStandIn api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("API stand-in at http://127.0.0.1:" + api.port() + "/ (Ctrl+C stops it)");
    }

    /** Starts on 127.0.0.1:port (0 picks a free port, see port()). */
    public static ApiStandIn start(int port) {
        try {
            ApiStandIn api = new ApiStandIn(System.getProperty("api.seed", "stubs/api/seed.json"));
            api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            api.server.createContext("/", api::handle);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiStandIn(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8)).getAsJsonObject();
        route("POST", "auth/login", true, this::login);
        route("POST", "auth/login/digits", true, this::digits);
        route("POST", "auth/login/facebook", true, this::facebook);
        route("POST", "user/register", false, c -> { profile(c); c.user.terms = null; return c.user; });
        route("PUT", "user/profile", false, this::profile);
        route("PATCH", "user/notification", false, this::notification);
        route("POST", "user/device", false, c -> { c.user.arn = c.str("arn"); return new JsonObject(); });
        route("GET", "user", false, c -> c.user);
        route("GET", "images/{}", true, c -> Optional.ofNullable(images.get(c.arg(0)))
                .orElseThrow(() -> new ApiError(404, "Imagem não encontrada")));
        route("POST", "addresses", false, this::saveAddress);
        route("GET", "addresses/cities", false, this::cities);
        route("PUT", "addresses/{}", false, this::updateAddress);
        route("DELETE", "addresses/{}", false, this::deleteAddress);
        route("GET", "restaurants/1/highlights", true, c -> wrap("items", seed.get("highlights")));
        route("GET", "restaurants/1/menu", true, c -> wrap("menus", seed.get("menus")));
        route("GET", "restaurants/1/search", true, this::search);
        route("GET", "restaurants/1/status", true, c -> seed.get("status"));
        route("GET", "restaurants/1/shipment", false,
                c -> wrap("shipment", new JsonPrimitive(String.valueOf(fee(address(c.user, c.query("address"), 404))))));
        route("POST", "restaurants/1/orders", false, this::placeOrder);
        route("GET", "orders", false, c -> wrap("orders", gson.toJsonTree(ordersOf(c.user))));
        route("GET", "orders/count", false, c -> wrap("count", new JsonPrimitive(String.valueOf(ordersOf(c.user).size()))));
        route("GET", "orderId/{}", false, c -> wrap("orders", gson.toJsonTree(List.of(order(c.user, c.arg(0))))));
        route("DELETE", "orders/{}", false, this::deleteOrder);
        route("GET", "orders/{}/redo", false, this::redo);
        // The restaurant's side, for tries from the console (the app never calls these)
        route("POST", "_restaurant/orders/{}/status/{}", true,
                c -> { setOrderStatus(c.arg(0), Integer.parseInt(c.arg(1))); return findOrder(c.arg(0)); });
        route("POST", "_restaurant/open/{}", true, c -> {
            boolean open = Boolean.parseBoolean(c.arg(0));
            setOpen(open, c.query("message").isEmpty() ? (open ? "Aberto" : "Fechado no momento") : c.query("message"));
            return seed.get("status");
        });
        route("POST", "_restaurant/items/{}/price/{}", true,
                c -> { setItemPrice(c.arg(0), Double.parseDouble(c.arg(1))); return catalogItem(c.arg(0)); });
        route("DELETE", "_restaurant/items/{}", true, c -> { removeItem(c.arg(0)); return new JsonObject(); });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests and the restaurant's side --------------------------------------------------

    /** The login code waiting for that e-mail (null once used or never asked). */
    public synchronized String lastCode(String email) {
        return codes.get(key(email));
    }

    /** The arn the user with that e-mail registered through POST user/device. */
    public synchronized String deviceArn(String email) {
        return users.stream().filter(u -> key(email).equals(u.email)).findFirst().map(u -> u.arn).orElse(null);
    }

    /** Moves an order on (1 pending .. 5 delivered, 6 canceled); stamps updatedAt. */
    public synchronized void setOrderStatus(String orderId, int status) {
        if (status < 1 || status > CANCELED) throw new ApiError(400, "Status inválido: " + status);
        Order order = findOrder(orderId);
        order.status = status;
        order.updatedAt = now();
    }

    public synchronized void setOpen(boolean open, String message) {
        seed.getAsJsonObject("status").addProperty("open", open);
        seed.getAsJsonObject("status").addProperty("display_message", message);
    }

    /** Sets what the item costs now: the promotion's newPrice when it has one, else its price. */
    public synchronized void setItemPrice(String itemId, double price) {
        JsonObject item = catalogItem(itemId);
        if (item == null) throw new ApiError(404, "Item não encontrado");
        if (isSet(item, "promotion")) item.getAsJsonObject("promotion").addProperty("newPrice", price);
        else item.addProperty("price", price);
    }

    /** Takes the item off the menu and the highlights. */
    public synchronized void removeItem(String itemId) {
        if (catalogItem(itemId) == null) throw new ApiError(404, "Item não encontrado");
        for (JsonArray list : itemLists()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (itemId.equals(str(list.get(i).getAsJsonObject(), "id"))) list.remove(i);
            }
        }
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Object result;
            synchronized (this) {
                result = dispatch(exchange);
            }
            if (result instanceof Image) {
                send(exchange, 200, ((Image) result).type, ((Image) result).bytes);
                return;
            }
            answer = result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
            // a sign-in also hands its token on in the x-user-auth header
            if (answer.isJsonObject() && answer.getAsJsonObject().has("token")) {
                exchange.getResponseHeaders().set("x-user-auth", answer.getAsJsonObject().get("token").getAsString());
            }
        } catch (ApiError e) {
            status = e.status;
            answer = wrap("Message", new JsonPrimitive(e.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            answer = wrap("Message", new JsonPrimitive("Requisição inválida"));
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
            Call c = new Call();
            for (int i = 1; i <= m.groupCount(); i++) c.args.add(m.group(i));
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                // a repeated name keeps its first value
                c.query.putIfAbsent(name, value);
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            c.body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (!route.open) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                c.user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
                if (c.user == null) throw new ApiError(401, "Sessão expirada, entre novamente");
            }
            return route.handler.handle(c);
        }
        throw new ApiError(404, "Recurso não encontrado");
    }

    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), open, handler));
    }

    // ---- account ------------------------------------------------------------------------------

    private Object login(Call c) {
        String email = key(c.str("user"));
        if (email.isEmpty()) throw new ApiError(400, "Informe o e-mail");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        System.out.println("code for " + email + ": " + code);
        return new JsonObject();
    }

    private Object digits(Call c) {
        String email = key(c.str("user"));
        if (!codes.containsKey(email) || !codes.get(email).equals(c.str("pass"))) {
            throw new ApiError(400, "Código inválido");
        }
        codes.remove(email);
        User user = users.stream().filter(u -> email.equals(u.email)).findFirst().orElseGet(this::newUser);
        user.email = email;
        return session(user);
    }

    /** Facebook's own token check is stood in for by accepting any non-empty pair. */
    private Object facebook(Call c) {
        String id = c.str("facebookId");
        if (isEmpty(id) || isEmpty(c.str("facebookToken"))) {
            throw new ApiError(401, "Não foi possível validar o login pelo Facebook");
        }
        User user = users.stream().filter(u -> id.equals(u.facebookId)).findFirst().orElseGet(this::newUser);
        user.facebookId = id;
        return session(user);
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextUser++);
        user.terms = seed.get("terms").getAsString();
        users.add(user);
        return user;
    }

    private JsonObject session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject answer = wrap("token", new JsonPrimitive(token));
        answer.add("user", gson.toJsonTree(user));
        return answer;
    }

    /** Register and profile: the fields present in the body replace the user's. */
    private Object profile(Call c) {
        User u = c.user;
        u.firstName = c.str("firstName", u.firstName);
        u.lastName = c.str("lastName", u.lastName);
        u.documentCpfCnpj = c.str("documentCpfCnpj", u.documentCpfCnpj);
        u.ddd = c.str("ddd", u.ddd);
        u.number = c.str("number", u.number);
        u.image = upload(c.str("image", u.image));
        if (isSet(c.body, "emailNotification")) u.emailNotification = c.body.get("emailNotification").getAsBoolean();
        return u;
    }

    /** A data URI is kept and answered as its address here; any other value stays as it is. */
    private String upload(String image) {
        if (image == null || !image.startsWith("data:")) return image;
        String id = String.valueOf(nextImage++);
        images.put(id, new Image(image.substring(5, image.indexOf(';')),
                Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1))));
        return "http://127.0.0.1:" + port() + "/images/" + id;
    }

    private Object notification(Call c) {
        if (isSet(c.body, "push")) c.user.pushNotification = c.body.get("push").getAsBoolean();
        if (isSet(c.body, "email")) c.user.emailNotification = c.body.get("email").getAsBoolean();
        return c.user;
    }

    // ---- addresses ----------------------------------------------------------------------------

    private Object saveAddress(Call c) {
        Address a = fill(new Address(), c);
        a.id = String.valueOf(nextAddress++);
        c.user.addresses.add(a);
        if (a.main || c.user.addresses.size() == 1) makeMain(c.user, a);
        return a;
    }

    private Object updateAddress(Call c) {
        Address a = fill(address(c.user, c.arg(0), 404), c);
        if (a.main) makeMain(c.user, a);
        return a;
    }

    private Object deleteAddress(Call c) {
        Address a = address(c.user, c.arg(0), 404);
        c.user.addresses.remove(a);
        if (a.main && !c.user.addresses.isEmpty()) c.user.addresses.get(0).main = true;
        return new JsonObject();
    }

    private Address fill(Address a, Call c) {
        for (String required : new String[] {"street", "number", "city", "uf"}) {
            if (isEmpty(c.str(required))) throw new ApiError(400, "Preencha rua, número, cidade e estado do endereço");
        }
        a.cep = c.str("cep");
        a.street = c.str("street");
        a.number = c.str("number");
        a.complement = c.str("complement");
        a.district = c.str("district");
        a.city = c.str("city");
        a.uf = c.str("uf").toUpperCase(Locale.ROOT);
        a.main = isSet(c.body, "main") && c.body.get("main").getAsBoolean();
        return a;
    }

    private static void makeMain(User user, Address main) {
        for (Address a : user.addresses) a.main = a == main;
    }

    private static Address address(User user, String id, int status) {
        return user.addresses.stream().filter(a -> a.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(status, "Endereço não encontrado"));
    }

    private Object cities(Call c) {
        JsonElement cities = seed.getAsJsonObject("cities").get(c.query("uf").toUpperCase(Locale.ROOT));
        return wrap("cities", cities == null ? new JsonArray() : cities);
    }

    // ---- restaurant ---------------------------------------------------------------------------

    private Object search(Call c) {
        String term = fold(c.query("search"));
        JsonArray found = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject item : menuItems()) {
            boolean matches = fold(str(item, "title")).contains(term) || fold(str(item, "description")).contains(term);
            if (matches && seen.add(str(item, "id"))) found.add(item);
        }
        return wrap("items", found);
    }

    /** Base fee plus the fee of the address's city; cities without a fee get no delivery. */
    private double fee(Address a) {
        JsonObject delivery = seed.getAsJsonObject("delivery");
        for (JsonElement e : delivery.getAsJsonArray("cityFees")) {
            JsonObject city = e.getAsJsonObject();
            if (str(city, "uf").equalsIgnoreCase(a.uf) && str(city, "city").equalsIgnoreCase(a.city)) {
                return round(delivery.get("baseFee").getAsDouble() + city.get("fee").getAsDouble());
            }
        }
        throw new ApiError(400, "Ainda não entregamos em " + a.city + " - " + a.uf);
    }

    /** The item lists of today's menu categories, then the highlights. */
    private List<JsonArray> itemLists() {
        List<JsonArray> lists = new ArrayList<>();
        for (JsonElement menu : seed.getAsJsonArray("menus")) lists.add(menu.getAsJsonObject().getAsJsonArray("items"));
        lists.add(seed.getAsJsonArray("highlights"));
        return lists;
    }

    private List<JsonObject> menuItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement menu : seed.getAsJsonArray("menus")) {
            for (JsonElement item : menu.getAsJsonObject().getAsJsonArray("items")) items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** An item of today's menu or highlights. */
    private JsonObject catalogItem(String id) {
        for (JsonArray list : itemLists()) {
            for (JsonElement item : list) if (str(item.getAsJsonObject(), "id").equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject complementItem(JsonObject item, String id) {
        for (JsonElement complement : item.getAsJsonArray("complements")) {
            for (JsonElement option : complement.getAsJsonObject().getAsJsonObject("menu").getAsJsonArray("items")) {
                if (str(option.getAsJsonObject(), "id").equals(id)) return option.getAsJsonObject();
            }
        }
        return null;
    }

    /** The promotion's price wins over the item's. */
    private static double price(JsonObject item) {
        return isSet(item, "promotion") ? item.getAsJsonObject("promotion").get("newPrice").getAsDouble()
                : item.get("price").getAsDouble();
    }

    // ---- orders -------------------------------------------------------------------------------

    private Object placeOrder(Call c) {
        if (!seed.getAsJsonObject("status").get("open").getAsBoolean()) {
            throw new ApiError(400, "O restaurante está fechado no momento");
        }
        JsonArray lines = isSet(c.body, "items") ? c.body.getAsJsonArray("items") : new JsonArray();
        if (lines.size() == 0) throw new ApiError(400, "O pedido não tem itens");
        Order order = new Order();
        order.address = gson.fromJson(gson.toJsonTree(address(c.user, c.str("addressId"), 400)), Address.class);
        order.shipment = fee(order.address);
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = catalogItem(str(line, "itemId"));
            if (item == null) throw new ApiError(400, "Item fora do cardápio: " + str(line, "name"));
            int quantity = isSet(line, "quantity") ? line.get("quantity").getAsInt() : 0;
            if (quantity < 1) throw new ApiError(400, "Quantidade inválida para " + str(item, "title"));
            double unit = price(item);
            JsonArray adds = new JsonArray(), itemOrderAdds = new JsonArray();
            for (JsonElement a : isSet(line, "adds") ? line.getAsJsonArray("adds") : new JsonArray()) {
                JsonObject option = complementItem(item, str(a.getAsJsonObject(), "id"));
                int n = a.getAsJsonObject().get("quantity").getAsInt();
                if (option == null || n < 1) throw new ApiError(400, "Adicional inválido para " + str(item, "title"));
                unit += n * option.get("price").getAsDouble();
                adds.add(a.deepCopy());
                itemOrderAdds.add(itemOrderAdd(option, n));
            }
            unit = round(unit);
            total += unit * quantity;
            JsonObject sent = new JsonObject();
            sent.addProperty("itemId", str(item, "id"));
            sent.addProperty("name", str(item, "title"));
            sent.addProperty("observation", str(line, "observation"));
            sent.addProperty("quantity", quantity);
            sent.add("adds", adds);
            sent.addProperty("finalPrice", unit);
            order.items.add(sent);
            order.itemOrders.add(itemOrder(String.valueOf(quantity), item, str(line, "observation"), itemOrderAdds));
        }
        order.id = String.valueOf(nextOrder++);
        order.date = now();
        order.finalPrice = round(total + order.shipment);
        order.payment = isSet(c.body, "payment") ? c.body.getAsJsonObject("payment").deepCopy() : new JsonObject();
        order.payment.remove("inappCard"); // card data is not kept
        order.user = c.user;
        orders.add(order);
        JsonObject answer = gson.toJsonTree(order).getAsJsonObject();
        answer.addProperty("minTime", str(seed.getAsJsonObject("delivery"), "minTime"));
        answer.addProperty("maxTime", str(seed.getAsJsonObject("delivery"), "maxTime"));
        return wrap("order", answer);
    }

    private static JsonObject itemOrder(String quantity, JsonObject item, String observation, JsonArray adds) {
        JsonObject itemOrder = new JsonObject();
        itemOrder.addProperty("quantity", quantity);
        itemOrder.add("item", item.deepCopy());
        itemOrder.addProperty("price", price(item));
        itemOrder.addProperty("observation", observation);
        itemOrder.add("itemOrderAdds", adds);
        return itemOrder;
    }

    private static JsonObject itemOrderAdd(JsonObject option, int quantity) {
        JsonObject add = new JsonObject();
        add.add("item", option.deepCopy());
        add.addProperty("quantity", quantity);
        return add;
    }

    /** The user's orders, newest first. */
    private List<Order> ordersOf(User user) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.user == user) mine.add(o);
        Collections.reverse(mine);
        return mine;
    }

    private Order findOrder(String id) {
        return orders.stream().filter(o -> o.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Pedido não encontrado"));
    }

    private Order order(User user, String id) {
        return ordersOf(user).stream().filter(o -> o.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Pedido não encontrado"));
    }

    private Object deleteOrder(Call c) {
        Order order = order(c.user, c.arg(0));
        if (order.status != DELIVERED && order.status != CANCELED) {
            throw new ApiError(400, "Só é possível remover pedidos entregues ou cancelados");
        }
        orders.remove(order);
        return new JsonObject();
    }

    /** The order again at today's menu: items gone are left out, and changes are told. */
    private Object redo(Call c) {
        Order order = order(c.user, c.arg(0));
        JsonArray itemOrders = new JsonArray();
        List<String> gone = new ArrayList<>(), changed = new ArrayList<>();
        for (int i = 0; i < order.items.size(); i++) {
            JsonObject line = order.items.get(i), old = order.itemOrders.get(i);
            JsonObject item = catalogItem(str(line, "itemId"));
            if (item == null) {
                gone.add(str(line, "name"));
                continue;
            }
            double unit = price(item);
            JsonArray adds = new JsonArray();
            for (JsonElement a : old.getAsJsonArray("itemOrderAdds")) {
                JsonObject option = complementItem(item, str(a.getAsJsonObject().getAsJsonObject("item"), "id"));
                int n = a.getAsJsonObject().get("quantity").getAsInt();
                if (option == null) continue;
                unit += n * option.get("price").getAsDouble();
                adds.add(itemOrderAdd(option, n));
            }
            if (Math.abs(round(unit) - line.get("finalPrice").getAsDouble()) > 0.001) changed.add(str(item, "title"));
            itemOrders.add(itemOrder(str(old, "quantity"), item, str(old, "observation"), adds));
        }
        String message = (gone.isEmpty() ? "" : "Não estão mais no cardápio: " + String.join(", ", gone) + ". ")
                + (changed.isEmpty() ? "" : "Mudaram de preço: " + String.join(", ", changed) + ".");
        JsonObject redone = wrap("id", new JsonPrimitive(order.id));
        redone.add("itemOrders", itemOrders);
        JsonObject answer = wrap("order", redone);
        answer.addProperty("display_message", message.isEmpty() ? null : message.trim());
        return answer;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static boolean isSet(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }

    private static String str(JsonObject o, String name) {
        return isSet(o, name) ? o.get(name).getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    /** Lower case without accents, so "hamburguer" finds "Hambúrguer". */
    private static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.open = open;
            this.handler = handler;
        }
    }

    private static final class Call {
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        User user;

        String arg(int i) {
            return args.get(i);
        }

        String query(String name) {
            return query.getOrDefault(name, "");
        }

        String str(String name) {
            return ApiStandIn.str(body, name);
        }

        String str(String name, String old) {
            return body.has(name) ? str(name) : old;
        }
    }

    private static final class Image {
        final String type;
        final byte[] bytes;

        Image(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class User {
        String id, email, firstName, lastName, image, ddd, number, documentCpfCnpj;
        boolean emailNotification = true, pushNotification = true;
        String terms;
        List<Address> addresses = new ArrayList<>();
        transient String facebookId, arn;
    }

    private static final class Address {
        String id, cep, street, number, complement, district, city, uf;
        boolean main;
    }

    /** An order as GET orders answers it (the user is kept out of the JSON). */
    private static final class Order {
        String id;
        int status = 1;
        String date, updatedAt;
        double finalPrice, shipment;
        Address address;
        JsonObject payment;
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> itemOrders = new ArrayList<>();
        transient User user;
    }
}
