/*
 * GatewayStandIn: a plain test stand-in for the card-payment gateway, used by the tests only.
 * It serves the JSON API (/ecomm/api/...), the 3-D Secure check page (/ecomm/ecomm/3ds) and the
 * hosted payment pages (/ecomm/ecomm/DispatcherServlet) over HTTPS on 127.0.0.1:443 for one
 * merchant, keeping orders, contracts, nonces, blacklist and CF/PAN associations in memory.
 * Every answer is computed from the request and that state.
 *
 * Card rules:
 *  - brand from the PAN: "4..." -> VISA, "5..." -> MasterCard, anything else -> Maestro;
 *  - a PAN starting with "4" needs the cardholder's 3-D Secure check; "49..." fails that check;
 *  - a payment is refused when the card's scadenza (yyyyMM) is before the current month, or when
 *    the codiceFiscale or numeroContratto involved is blacklisted (CodiceFiscale / CodiceContratto).
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GatewayStandIn {

    public static final String ERR_MAC = "3";               // MAC errato
    public static final String ERR_BAD_REQUEST = "10";      // missing/invalid field, amount or date
    public static final String ERR_NOT_FOUND = "11";        // unknown order, contract, blacklist entry or association
    public static final String ERR_DUPLICATE = "12";        // codiceTransazione, numeroContratto or blacklist entry already there
    public static final String ERR_STATE = "13";            // order not in a state allowing the operation
    public static final String ERR_DISABLED = "14";         // contract disabled
    public static final String ERR_BLACKLIST = "15";        // codiceFiscale or numeroContratto blacklisted
    public static final String ERR_EXPIRED = "16";          // card expired (or scadenza not yyyyMM)
    public static final String ERR_NONCE = "17";            // unknown/used nonce, or one made for another operation/order
    public static final String ERR_3DS = "18";              // 3-D Secure check failed or not done
    public static final String ERR_UNKNOWN_MERCHANT = "50"; // apiKey/alias/TERMINAL_ID not known (JSON answer unsigned)
    public static final String ERR_GENERIC = "99";          // the "error" link offered on a good XP page

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HHmmss");
    private static final Charset MAC_CHARSET = Charset.forName("ISO-8859-15"); // what the SDK signs with
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/ecomm/api/";

    private static final String PAY = "codiceTransazione pan scadenza cvv importo divisa";
    private static final String CONTRACT_QUERY = "numeroContratto codiceFiscale dataRegistrazioneDa dataRegistrazioneA";
    private static final String FIRST_PAY = "numeroContratto codiceTransazione importo divisa pan cvv scadenza";
    private static final String RECURRING = "numeroContratto codiceTransazione importo divisa scadenza";
    private static final Map<String, List<String>> SIGNED = new HashMap<>();

    static {
        String[][] table = {
                {"bo/contabilizza", "codiceTransazione divisa importo"},
                {"bo/storna", "codiceTransazione divisa importo"},
                {"bo/reportOrdini", "codiceTransazione periodo canale"},
                {"bo/situazioneOrdine", "codiceTransazione"},
                {"bo/richiestaPayMail", "codiceTransazione importo"},
                {"contratti/creazioneDaPosFisico", "numeroContratto idPOSFisico codiceAutorizzazione stan importo descrizione mail"},
                {"contratti/cancellaContratto", "numeroContratto"},
                {"contratti/abilitaContratto", "numeroContratto"},
                {"contratti/disabilitaContratto", "numeroContratto"},
                {"contratti/queryContratti", CONTRACT_QUERY},
                {"contratti/dettagliContratto", CONTRACT_QUERY},
                {"blacklist/aggiungi", "tipo valore"},
                {"blacklist/rimuovi", "tipo valore"},
                {"blacklist/controlla", "tipo valore"},
                {"blacklist/reportBlackList", "tipo"},
                {"cfpan/controllaEsistenza", "codiceFiscale hashPan"},
                {"cfpan/rimuovi", "codiceFiscale hashPan"},
                {"cfpan/reportAssociazioni", "tipo valore gruppo"},
                {"paga/pagaSSL", PAY},
                {"paga/pagaMOTO", PAY},
                {"paga/pagaMPI", PAY + " eci xid cavv ppo"},
                {"dcc/pagaDCC", "codiceTransazione ticket tassoDiCambioAccettato"},
                {"hostedPayments/creaNonce", "codiceTransazione divisa importo"},
                {"recurring/creaNoncePrimoPagamento3DS", "codiceTransazione divisa importo"},
                {"recurring/creaNonceVerificaCarta", "pan scadenza cvv"},
                {"recurring/creaNoncePagamentoRicorrente3DS", RECURRING},
                {"recurring/primoPagamento3DS", "numeroContratto codiceTransazione importo divisa xpayNonce"},
                {"recurring/primoPagamentoMOTO", FIRST_PAY},
                {"recurring/primoPagamentoSSL", FIRST_PAY},
                {"recurring/verificaCarta3DS", "xpayNonce"},
                {"recurring/verificaCartaSSL", "pan scadenza cvv"},
                {"recurring/pagamentoRicorrente3DS", "codiceTransazione importo divisa xpayNonce"},
                {"recurring/pagamentoRicorrente", RECURRING},
                {"recurring/pagamentoRicorrenteMOTO", RECURRING},
                {"recurring/pagamentoNoShow", RECURRING},
        };
        for (String[] row : table) SIGNED.put(row[0], List.of(row[1].split(" ")));
    }

    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static final class Order {
        final String codTrans, divisa;
        final long importo;
        final LocalDate created = LocalDate.now();
        String stato = "Autorizzato";
        long incassato, rimborsato;

        Order(String codTrans, long importo, String divisa) {
            this.codTrans = codTrans;
            this.importo = importo;
            this.divisa = divisa;
        }
    }

    private static final class Contract {
        String numero, gruppo, cf, pan, hashPan, codTrans, statoPrimoPag;
        final LocalDate attivazione = LocalDate.now();
        boolean enabled = true;
    }

    private static final class Nonce {
        String kind, codTrans, pan, scadenza, urlRisposta, numeroContratto;
        boolean usable;
    }

    private record Listed(String tipo, String valore, String descrizione) {}

    private record Assoc(String cf, String hashPan, String gruppo) {}

    private final String apiKey, secretKey;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Contract> contracts = new LinkedHashMap<>();
    private final Map<String, Nonce> nonces = new HashMap<>();
    private final List<Listed> blacklist = new ArrayList<>();
    private final List<Assoc> associations = new ArrayList<>();
    private long operationCounter;
    private volatile long delayMillis;
    private HttpsServer server;
    private ExecutorService executor;

    public GatewayStandIn(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("test.server.keystore.password", "").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("test.server.keystore"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public void setDelayMillis(long ms) {
        delayMillis = ms;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String html = "text/html; charset=utf-8";
            if (path.startsWith(API) && method.equals("POST") && SIGNED.containsKey(path.substring(API.length()))) {
                if (delayMillis > 0) Thread.sleep(delayMillis);
                String json;
                synchronized (this) {
                    json = api(path.substring(API.length()), body, host);
                }
                send(ex, 200, "application/json; charset=utf-8", json);
            } else if (path.equals("/ecomm/ecomm/3ds") && method.equals("GET")) {
                String page;
                synchronized (this) {
                    page = threeDS(parseForm(ex.getRequestURI().getRawQuery()).get("id"));
                }
                send(ex, page == null ? 404 : 200, html, page == null ? "Nonce sconosciuto" : page);
            } else if (path.equals("/ecomm/ecomm/DispatcherServlet") && method.equals("POST")) {
                String page;
                synchronized (this) {
                    Map<String, String> form = parseForm(body);
                    page = form.containsKey("TERMINAL_ID") ? dispatcherXP(form) : dispatcherQP(form);
                }
                send(ex, 200, html, page);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
            } catch (Exception ignored) {
                // headers already sent or connection gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- JSON API ----

    private String api(String op, String body, String host) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return answer(null, ERR_BAD_REQUEST, "Richiesta non valida", false);
        }
        if (!apiKey.equals(str(req, "apiKey"))) return answer(null, ERR_UNKNOWN_MERCHANT, "Merchant sconosciuto", false);
        // creazioneDaPosFisico signs the fields of its nested "contratto" object
        JsonObject signedSource = req;
        if (op.equals("contratti/creazioneDaPosFisico")) {
            signedSource = req.get("contratto") instanceof JsonObject c ? c : new JsonObject();
        }
        List<String> kv = new ArrayList<>(List.of("apiKey", apiKey));
        for (String field : SIGNED.get(op)) {
            kv.add(field);
            kv.add(str(signedSource, field));
        }
        kv.add("timeStamp");
        kv.add(str(req, "timeStamp"));
        if (!mac(kv.toArray(new String[0])).equals(str(req, "mac"))) return answer(null, ERR_MAC, "MAC errato", true);
        try {
            return answer(operation(op, req, signedSource, host), null, null, true);
        } catch (Refusal r) {
            return answer(null, r.code, r.getMessage(), true);
        }
    }

    private String answer(JsonObject extra, String code, String message, boolean signed) {
        String esito = code == null ? "OK" : "KO", id = nextOperationId(), ts = String.valueOf(System.currentTimeMillis());
        JsonObject o = obj("esito", esito, "idOperazione", id, "timeStamp", ts);
        if (extra != null) extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        if (code != null) o.add("errore", obj("codice", code, "messaggio", message));
        if (signed) o.addProperty("mac", mac("esito", esito, "idOperazione", id, "xpayNonce", str(o, "xpayNonce"), "timeStamp", ts));
        return GSON.toJson(o);
    }

    private JsonObject operation(String op, JsonObject r, JsonObject pos, String host) throws Refusal {
        JsonObject out = new JsonObject();
        switch (op) {
            case "bo/contabilizza": {
                Order o = order(need(r, "codiceTransazione"));
                long imp = amount(r, "importo");
                if (!o.stato.equals("Autorizzato")) throw new Refusal(ERR_STATE, "Ordine nello stato " + o.stato);
                if (imp <= 0 || imp > o.importo) throw new Refusal(ERR_BAD_REQUEST, "Importo non valido");
                o.incassato = imp;
                o.stato = imp < o.importo ? "incParziale" : "incassato";
                return out;
            }
            case "bo/storna": {
                Order o = order(need(r, "codiceTransazione"));
                long imp = amount(r, "importo");
                if (o.stato.equals("Autorizzato")) {
                    o.stato = "annullato";
                } else if (List.of("incassato", "incParziale", "rimbParziale").contains(o.stato)) {
                    if (imp <= 0 || o.rimborsato + imp > o.incassato) throw new Refusal(ERR_BAD_REQUEST, "Importo non valido");
                    o.rimborsato += imp;
                    o.stato = o.rimborsato < o.incassato ? "rimbParziale" : "rimborsato";
                } else {
                    throw new Refusal(ERR_STATE, "Ordine nello stato " + o.stato);
                }
                return out;
            }
            case "bo/reportOrdini": {
                String[] period = need(r, "periodo").split(" - ");
                if (period.length != 2) throw new Refusal(ERR_BAD_REQUEST, "Periodo non valido");
                LocalDate from = date(period[0].trim()), to = date(period[1].trim());
                String canale = str(r, "canale"), codTrans = str(r, "codiceTransazione");
                boolean channelOk = canale == null || canale.equals("All") || canale.equals("CartaCredito");
                Set<String> stati = new HashSet<>();
                if (r.get("stato") instanceof JsonArray a) a.forEach(e -> stati.add(e.getAsString()));
                JsonArray report = new JsonArray();
                for (Order o : orders.values()) {
                    if (channelOk && !o.created.isBefore(from) && !o.created.isAfter(to)
                            && (codTrans == null || codTrans.equals(o.codTrans)) && (stati.isEmpty() || stati.contains(o.stato))) {
                        report.add(orderJson(o));
                    }
                }
                out.add("report", report);
                return out;
            }
            case "bo/situazioneOrdine":
                return obj("ordine", orderJson(order(need(r, "codiceTransazione"))));
            case "bo/richiestaPayMail": {
                String codTrans = need(r, "codiceTransazione"), importo = need(r, "importo");
                String token = sha("SHA-1", apiKey + codTrans + importo + str(r, "timeStamp")).substring(0, 20);
                return obj("url", "https://" + host + "/ecomm/paymail/" + token + "?codiceTransazione=" + enc(codTrans)
                        + "&importo=" + enc(importo));
            }
            case "contratti/creazioneDaPosFisico":
                newContract(need(pos, "numeroContratto"));
                addContract(need(pos, "numeroContratto"), r, null, null, "Autorizzato");
                return out;
            case "contratti/cancellaContratto":
                contracts.remove(contract(need(r, "numeroContratto")).numero);
                return out;
            case "contratti/abilitaContratto":
            case "contratti/disabilitaContratto":
                contract(need(r, "numeroContratto")).enabled = op.equals("contratti/abilitaContratto");
                return out;
            case "contratti/queryContratti":
            case "contratti/dettagliContratto":
                return obj("contratti", queryContracts(r, op.endsWith("dettagliContratto")));
            case "blacklist/aggiungi":
                if (listed(need(r, "tipo"), need(r, "valore")) != null) throw new Refusal(ERR_DUPLICATE, "Valore gi\u00e0 in blacklist");
                blacklist.add(new Listed(str(r, "tipo"), str(r, "valore"), str(r, "descrizione")));
                return out;
            case "blacklist/rimuovi": {
                Listed entry = listed(need(r, "tipo"), need(r, "valore"));
                if (entry == null) throw new Refusal(ERR_NOT_FOUND, "Valore non in blacklist");
                blacklist.remove(entry);
                return out;
            }
            case "blacklist/controlla":
                return obj("presente", listed(need(r, "tipo"), need(r, "valore")) != null);
            case "blacklist/reportBlackList": {
                String tipo = str(r, "tipo");
                JsonArray list = new JsonArray();
                for (Listed l : blacklist) {
                    if (tipo == null || tipo.equals(l.tipo())) list.add(obj("tipo", l.tipo(), "valore", l.valore(), "descrizione", l.descrizione()));
                }
                return obj("blackList", list);
            }
            case "cfpan/controllaEsistenza": {
                String cf = need(r, "codiceFiscale"), hash = need(r, "hashPan"), gruppo = str(r, "codiceGruppo");
                return obj("presente", associations.stream().anyMatch(a -> a.cf().equals(cf) && a.hashPan().equals(hash)
                        && (gruppo == null || gruppo.equals(a.gruppo()))));
            }
            case "cfpan/rimuovi": {
                String cf = need(r, "codiceFiscale"), hash = need(r, "hashPan");
                if (!associations.removeIf(a -> a.cf().equals(cf) && a.hashPan().equals(hash))) {
                    throw new Refusal(ERR_NOT_FOUND, "Associazione non trovata");
                }
                return out;
            }
            case "cfpan/reportAssociazioni": {
                String tipo = need(r, "tipo"), valore = need(r, "valore"), gruppo = str(r, "gruppo");
                if (!tipo.equals("CodiceFiscale") && !tipo.equals("HashPan")) throw new Refusal(ERR_BAD_REQUEST, "Tipo non valido");
                JsonArray list = new JsonArray();
                for (Assoc a : associations) {
                    if (valore.equals(tipo.equals("HashPan") ? a.hashPan() : a.cf()) && (gruppo == null || gruppo.equals(a.gruppo()))) {
                        list.add(obj("codiceFiscale", a.cf(), "hashPan", a.hashPan(), "codiceGruppo", a.gruppo()));
                    }
                }
                return obj("associazioni", list);
            }
            case "paga/pagaSSL":
            case "paga/pagaMOTO":
                return pay(r, need(r, "pan"), str(r, "scadenza"), op.endsWith("SSL") ? "SSL" : "MOTO", null, null);
            case "paga/pagaMPI": {
                String codTrans = need(r, "codiceTransazione");
                charge(codTrans, amount(r, "importo"), str(r, "divisa"), str(r, "scadenza"), null, null);
                return obj("codiceTransazione", codTrans, "codiceAutorizzazione", authCode(codTrans, str(r, "importo")),
                        "importo", r.get("importo"), "divisa", r.get("divisa"),
                        "data", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH.mm.ss")),
                        "tipoTransazione", "3D_SECURE", "eci", r.get("eci"), "xid", r.get("xid"), "cavv", r.get("cavv"));
            }
            case "dcc/pagaDCC": {
                String codTrans = need(r, "codiceTransazione");
                boolean dcc = "SI".equals(str(r, "tassoDiCambioAccettato"));
                long imp = amount(r, dcc ? "importoDCC" : "importo");
                charge(codTrans, imp, str(r, dcc ? "divisaDCC" : "divisa"), str(r, "scadenza"), null, null);
                return receipt(codTrans, imp, str(r, "pan"), "DCC", null);
            }
            case "hostedPayments/creaNonce":
            case "recurring/creaNoncePrimoPagamento3DS":
            case "recurring/creaNonceVerificaCarta":
                return newNonce(op, r, str(r, "pan"), host);
            case "recurring/creaNoncePagamentoRicorrente3DS":
                return newNonce(op, r, activeContract(need(r, "numeroContratto")).pan, host);
            case "recurring/primoPagamento3DS": {
                Nonce n = takeNonce(r, need(r, "codiceTransazione"), "hostedPayments/creaNonce", "recurring/creaNoncePrimoPagamento3DS");
                return firstPayment(r, n.pan, n.scadenza, "3D_SECURE");
            }
            case "recurring/primoPagamentoMOTO":
            case "recurring/primoPagamentoSSL":
                return firstPayment(r, need(r, "pan"), str(r, "scadenza"), op.endsWith("SSL") ? "SSL" : "MOTO");
            case "recurring/verificaCarta3DS": {
                Nonce n = takeNonce(r, null, "recurring/creaNonceVerificaCarta");
                return verifyCard(r, n.pan, n.scadenza);
            }
            case "recurring/verificaCartaSSL":
                return verifyCard(r, need(r, "pan"), str(r, "scadenza"));
            case "recurring/pagamentoRicorrente3DS": {
                Nonce n = takeNonce(r, need(r, "codiceTransazione"), "recurring/creaNoncePagamentoRicorrente3DS");
                Contract c = activeContract(n.numeroContratto);
                return pay(r, c.pan, n.scadenza, "3D_SECURE", c.cf, c.numero);
            }
            default: { // pagamentoRicorrente, pagamentoRicorrenteMOTO, pagamentoNoShow
                Contract c = activeContract(need(r, "numeroContratto"));
                String tipo = op.endsWith("MOTO") ? "MOTO" : op.endsWith("NoShow") ? "NO_SHOW" : "RICORRENTE";
                return pay(r, c.pan, str(r, "scadenza"), tipo, c.cf, c.numero);
            }
        }
    }

    // ---- payments ----

    private JsonObject pay(JsonObject r, String pan, String scadenza, String tipo, String cf, String contratto) throws Refusal {
        String codTrans = need(r, "codiceTransazione");
        long imp = amount(r, "importo");
        charge(codTrans, imp, str(r, "divisa"), scadenza, cf, contratto);
        return receipt(codTrans, imp, pan, tipo, str(r, "ppo"));
    }

    private void charge(String codTrans, long importo, String divisa, String scadenza, String cf, String contratto) throws Refusal {
        if (orders.containsKey(codTrans)) throw new Refusal(ERR_DUPLICATE, "Codice transazione gi\u00e0 utilizzato");
        checkCard(scadenza, cf, contratto);
        orders.put(codTrans, new Order(codTrans, importo, divisa));
    }

    private void checkCard(String scadenza, String cf, String contratto) throws Refusal {
        if (scadenza != null && !scadenza.matches("\\d{4}(0[1-9]|1[0-2])")) throw new Refusal(ERR_EXPIRED, "Scadenza non valida");
        if (scadenza != null && scadenza.compareTo(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"))) < 0) {
            throw new Refusal(ERR_EXPIRED, "Carta scaduta");
        }
        if ((cf != null && listed("CodiceFiscale", cf) != null) || (contratto != null && listed("CodiceContratto", contratto) != null)) {
            throw new Refusal(ERR_BLACKLIST, "Pagamento rifiutato: blacklist");
        }
    }

    private JsonObject receipt(String codTrans, long importo, String pan, String tipo, String ppo) {
        LocalDateTime now = LocalDateTime.now();
        String brand = brand(pan);
        // Here the authorization code is a hash of codTrans and the amount, so the same pair
        // always gives the same code. In card payments the authorization code comes from the card
        // issuer and has no such tie.
        return obj("codiceAutorizzazione", authCode(codTrans, String.valueOf(importo)),
                "codiceConvenzione", sha("SHA-1", apiKey).substring(0, 10).toUpperCase(),
                "data", now.format(DMY), "ora", now.format(DateTimeFormatter.ofPattern("HH.mm.ss")),
                "nazione", "ITA", "regione", "Europa", "ppo", ppo == null ? "" : ppo, "brand", brand,
                "tipoProdotto", brand.equals("Maestro") ? "DEBIT" : "CREDIT", "tipoTransazione", tipo);
    }

    private JsonObject firstPayment(JsonObject r, String pan, String scadenza, String tipo) throws Refusal {
        String numero = need(r, "numeroContratto");
        newContract(numero);
        JsonObject answer = pay(r, pan, scadenza, tipo, str(r, "codiceFiscale"), numero);
        addContract(numero, r, pan, str(r, "codiceTransazione"), "Autorizzato");
        return answer;
    }

    private JsonObject verifyCard(JsonObject r, String pan, String scadenza) throws Refusal {
        String numero = str(r, "numeroContratto");
        if (numero != null) newContract(numero);
        checkCard(scadenza, str(r, "codiceFiscale"), numero);
        addContract(numero, r, pan, null, null);
        return new JsonObject();
    }

    // ---- contracts ----

    private void newContract(String numero) throws Refusal {
        if (contracts.containsKey(numero)) throw new Refusal(ERR_DUPLICATE, "Contratto gi\u00e0 presente");
    }

    // numero == null: no contract, only the CF/PAN association (when codiceFiscale and a card are known)
    private void addContract(String numero, JsonObject r, String pan, String codTrans, String statoPrimoPag) {
        String cf = str(r, "codiceFiscale"), gruppo = str(r, "codiceGruppo");
        String hashPan = pan == null ? null : sha("SHA-256", pan);
        if (numero != null) {
            Contract c = new Contract();
            c.numero = numero;
            c.gruppo = gruppo;
            c.cf = cf;
            c.pan = pan;
            c.hashPan = hashPan;
            c.codTrans = codTrans;
            c.statoPrimoPag = statoPrimoPag;
            contracts.put(numero, c);
        }
        Assoc assoc = new Assoc(cf, hashPan, gruppo);
        if (cf != null && hashPan != null && !associations.contains(assoc)) associations.add(assoc);
    }

    private Contract contract(String numero) throws Refusal {
        Contract c = numero == null ? null : contracts.get(numero);
        if (c == null) throw new Refusal(ERR_NOT_FOUND, "Contratto non trovato");
        return c;
    }

    private Contract activeContract(String numero) throws Refusal {
        Contract c = contract(numero);
        if (!c.enabled) throw new Refusal(ERR_DISABLED, "Contratto disabilitato");
        return c;
    }

    private JsonArray queryContracts(JsonObject r, boolean details) throws Refusal {
        String numero = str(r, "numeroContratto"), cf = str(r, "codiceFiscale");
        String da = str(r, "dataRegistrazioneDa"), a = str(r, "dataRegistrazioneA");
        LocalDate from = da == null ? null : date(da), to = a == null ? null : date(a);
        JsonArray list = new JsonArray();
        for (Contract c : contracts.values()) {
            if ((numero != null && !numero.equals(c.numero)) || (cf != null && !cf.equals(c.cf))
                    || (from != null && c.attivazione.isBefore(from)) || (to != null && c.attivazione.isAfter(to))) continue;
            JsonObject j = obj("numeroMerchant", apiKey, "numeroContratto", c.numero, "codiceGruppo", c.gruppo);
            if (details) {
                put(j, "dataAttivazione", c.attivazione.format(DMY), "codiceTransazione", c.codTrans, "codiceFiscale", c.cf,
                        "hashPan", c.hashPan, "tipoCarta", c.pan == null ? null : brand(c.pan), "statoPrimoPag", c.statoPrimoPag);
            }
            list.add(j);
        }
        return list;
    }

    // ---- nonces and the 3-D Secure page ----

    private JsonObject newNonce(String kind, JsonObject r, String pan, String host) {
        Nonce n = new Nonce();
        n.kind = kind;
        n.codTrans = str(r, "codiceTransazione");
        n.pan = pan;
        n.scadenza = str(r, "scadenza");
        n.urlRisposta = str(r, "urlRisposta");
        n.numeroContratto = str(r, "numeroContratto");
        boolean needsCheck = pan != null && pan.startsWith("4");
        n.usable = !needsCheck;
        String id = UUID.randomUUID().toString().replace("-", "");
        nonces.put(id, n);
        JsonObject out = obj("xpayNonce", id);
        if (needsCheck) {
            out.addProperty("html", "<html><body style=\"width:100%;color:#333\"><a id=\"continua\" href=\"https://" + host + "/ecomm/ecomm/3ds?id="
                    + enc(id) + "\">Continua</a></body></html>");
        }
        return out;
    }

    // the nonce must exist, come from one of the given operations, match codTrans (when given) and be usable; used once
    private Nonce takeNonce(JsonObject r, String codTrans, String... kinds) throws Refusal {
        String id = need(r, "xpayNonce");
        Nonce n = nonces.get(id);
        if (n == null || !List.of(kinds).contains(n.kind) || (codTrans != null && !codTrans.equals(n.codTrans))) {
            throw new Refusal(ERR_NONCE, "Nonce non valido");
        }
        if (!n.usable) throw new Refusal(ERR_3DS, "Autenticazione 3-D Secure non superata");
        nonces.remove(id);
        return n;
    }

    private String threeDS(String id) {
        Nonce n = id == null ? null : nonces.get(id);
        if (n == null) return null;
        String opId = nextOperationId(), ts = String.valueOf(System.currentTimeMillis());
        String base = n.urlRisposta == null ? "" : n.urlRisposta;
        // Here the check passes or fails on the PAN prefix alone (49 fails, anything else passes),
        // with no step for the cardholder. In 3-D Secure, the card issuer authenticates the
        // cardholder.
        n.usable = n.pan == null || !n.pan.startsWith("49");
        if (!n.usable) {
            return page("result", link(base, "esito", "KO", "idOperazione", opId, "timeStamp", ts, "codice", ERR_3DS,
                    "messaggio", "Autenticazione 3-D Secure fallita", "mac", mac("esito", "KO", "idOperazione", opId, "timeStamp", ts)));
        }
        return page("result", link(base, "esito", "OK", "idOperazione", opId, "xpayNonce", id, "timeStamp", ts,
                "mac", mac("esito", "OK", "idOperazione", opId, "xpayNonce", id, "timeStamp", ts)));
    }

    // ---- hosted payment pages ----

    private String dispatcherQP(Map<String, String> f) {
        String codTrans = f.get("codTrans"), importo = f.get("importo"), divisa = f.get("divisa"), alias = f.get("alias");
        String url = f.getOrDefault("url", ""), numericDivisa = numericCurrency(divisa);
        String cancel = link(f.getOrDefault("url_back", ""), "codTrans", codTrans, "esito", "ANNULLO", "importo", importo,
                "divisa", divisa, "alias", alias);
        String[] refusal = !apiKey.equals(alias) ? new String[]{ERR_UNKNOWN_MERCHANT, "Merchant sconosciuto"}
                : !mac("codTrans", codTrans, "divisa", divisa, "importo", importo).equals(f.get("mac")) ? new String[]{ERR_MAC, "MAC errato"}
                : numericDivisa == null ? new String[]{ERR_BAD_REQUEST, "Divisa non valida"}
                : codTrans == null || orders.containsKey(codTrans) ? new String[]{ERR_DUPLICATE, "Codice transazione gi\u00e0 utilizzato"}
                : null;
        if (refusal != null) {
            return page("result", link(url, "codTrans", codTrans, "esito", "KO", "importo", importo, "divisa", divisa,
                    "codice", refusal[0], "messaggio", refusal[1],
                    "mac", mac("codTrans", codTrans, "esito", "KO", "importo", importo, "divisa", divisa)), "cancel", cancel);
        }
        // Here the order is booked as soon as the page is requested, with no card entered and the
        // brand always VISA. On a hosted payment page, the cardholder enters a card and the answer
        // names that card's brand.
        orders.put(codTrans, new Order(codTrans, parseLong(importo), numericDivisa));
        LocalDateTime now = LocalDateTime.now();
        String data = now.format(YMD), orario = now.format(HMS), codAut = authCode(codTrans, importo);
        String result = link(url, "codTrans", codTrans, "esito", "OK", "importo", importo, "divisa", divisa, "data", data,
                "orario", orario, "codAut", codAut, "alias", alias, "brand", "VISA",
                "mac", mac("codTrans", codTrans, "esito", "OK", "importo", importo, "divisa", divisa, "data", data,
                        "orario", orario, "codAut", codAut));
        return page("result", result, "cancel", cancel);
    }

    private String dispatcherXP(Map<String, String> f) {
        String terminal = f.get("TERMINAL_ID"), tid = f.get("TRANSACTION_ID"), amount = f.get("AMOUNT"), currency = f.get("CURRENCY");
        String cancel = link(f.getOrDefault("ANNULMENT_URL", ""), "TRANSACTION_ID", tid);
        String requestMac = mac("TERMINAL_ID", terminal, "TRANSACTION_ID", tid, "AMOUNT", amount, "CURRENCY", currency,
                "VERSION_CODE", f.get("VERSION_CODE"), "CO_PLATFORM", f.get("CO_PLATFORM"),
                "ACTION_CODE", f.get("ACTION_CODE"), "EMAIL", f.get("EMAIL"));
        String[] refusal = !apiKey.equals(terminal) ? new String[]{ERR_UNKNOWN_MERCHANT, "Terminale sconosciuto"}
                : !requestMac.equals(f.get("MAC")) ? new String[]{ERR_MAC, "MAC errato"}
                : tid == null || orders.containsKey(tid) ? new String[]{ERR_DUPLICATE, "Codice transazione gi\u00e0 utilizzato"}
                : null;
        String[] shown = refusal != null ? refusal : new String[]{ERR_GENERIC, "Errore generico"};
        String error = link(f.getOrDefault("ERROR_URL", ""), "codice", shown[0], "messaggio", shown[1], "TRANSACTION_ID", tid);
        if (refusal != null) return page("error", error, "cancel", cancel);
        // As in dispatcherQP, the order is booked without any card and reported as VISA.
        orders.put(tid, new Order(tid, parseLong(amount), currency));
        LocalDateTime now = LocalDateTime.now();
        String result = link(f.getOrDefault("RESULT_URL", ""), "merchantnumber", terminal, "alias", terminal,
                "TRANSACTION_ID", tid, "RESPONSE", "TRANSACTION_OK", "AUTH_CODE", authCode(tid, amount),
                "TRANSACTION_DATE", now.format(YMD), "TRANSACTION_TIME", now.format(HMS), "$BRAND", "VISA",
                "CURRENCY", currency, "AMOUNT", amount, "TRANSACTION_TYPE", "SSL",
                "MAC", mac("TERMINAL_ID", terminal, "TRANSACTION_ID", tid, "RESPONSE", "TRANSACTION_OK",
                        "AMOUNT", amount, "CURRENCY", currency));
        return page("result", result, "cancel", cancel, "error", error);
    }

    private static String page(String... idHref) {
        StringBuilder sb = new StringBuilder("<html><body>\n");
        for (int i = 0; i < idHref.length; i += 2) {
            sb.append("<a id=\"").append(idHref[i]).append("\" href=\"").append(idHref[i + 1]).append("\">")
                    .append(idHref[i]).append("</a>\n");
        }
        return sb.append("</body></html>").toString();
    }

    // keys raw, values URL-encoded (UTF-8), joined with a raw '&'
    private static String link(String base, String... kv) {
        StringBuilder sb = new StringBuilder(base).append(base.contains("?") ? '&' : '?');
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(enc(kv[i + 1] == null ? "" : kv[i + 1]));
        }
        return sb.toString();
    }

    // ---- small helpers ----

    private String nextOperationId() {
        return String.valueOf(++operationCounter);
    }

    private Order order(String codTrans) throws Refusal {
        Order o = orders.get(codTrans);
        if (o == null) throw new Refusal(ERR_NOT_FOUND, "Ordine non trovato");
        return o;
    }

    private static JsonObject orderJson(Order o) {
        Object divisa = o.divisa != null && o.divisa.matches("\\d{1,9}") ? (Object) Integer.parseInt(o.divisa) : o.divisa;
        return obj("codiceTransazione", o.codTrans, "importo", o.importo, "divisa", divisa, "stato", o.stato);
    }

    // the API's numeric ISO 4217 code for the QP page's alphabetic one (EUR -> 978); null when there is none
    private static String numericCurrency(String alphabetic) {
        try {
            return String.valueOf(Currency.getInstance(alphabetic).getNumericCode());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Listed listed(String tipo, String valore) {
        return blacklist.stream().filter(l -> l.tipo().equals(tipo) && l.valore().equals(valore)).findFirst().orElse(null);
    }

    private static String brand(String pan) {
        return pan != null && pan.startsWith("4") ? "VISA" : pan != null && pan.startsWith("5") ? "MasterCard" : "Maestro";
    }

    private static String authCode(String codTrans, String importo) {
        return sha("SHA-1", codTrans + importo).substring(0, 6).toUpperCase();
    }

    // sha1 over name=value pairs (pairs with a null value skipped) followed by the secret key
    private String mac(String... kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) sb.append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sha("SHA-1", sb.append(secretKey).toString());
    }

    private static String sha(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(MAC_CHARSET))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    // null values become JsonNull, which the (non-null-serializing) Gson leaves out of the output
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(key, e);
            else if (v instanceof Number num) o.addProperty(key, num);
            else if (v instanceof Boolean b) o.addProperty(key, b);
            else o.addProperty(key, (String) v);
        }
        return o;
    }

    // a JSON value as text: numbers in their plain form; null when absent or JSON null
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String key) throws Refusal {
        String v = str(o, key);
        if (v == null || v.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "Campo mancante: " + key);
        return v;
    }

    private static long amount(JsonObject o, String key) throws Refusal {
        try {
            return Long.parseLong(need(o, key));
        } catch (NumberFormatException e) {
            throw new Refusal(ERR_BAD_REQUEST, "Importo non valido");
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDate date(String s) throws Refusal {
        try {
            return LocalDate.parse(s, DMY);
        } catch (Exception e) {
            throw new Refusal(ERR_BAD_REQUEST, "Data non valida: " + s);
        }
    }
}
