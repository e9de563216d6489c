/*
 * Stand-in for the company's server (the REST back end of the technician app), which can't be had here.
 * It serves on 127.0.0.1 exactly the endpoints the app calls (br.net.rallazo.api.service.* and api2.RedesApi,
 * plus the speed test's download/upload, and Parse's installation: create and update of classes/_Installation, which
 * keep its fields), answering from its own state: it loads seed.json (dates there are
 * days relative to the day the server starts) and every call reads or changes that state.
 * Start: java server.ReplacementServer [port] [seed.json]; from a test: ReplacementServer s = ReplacementServer.start(0);
 * then point the app at it with System.setProperty("app.server.url", s.url()) and end with s.stop(). Parse takes the
 * address once, when the App is created: the tests' runner (AppTestRunner) sets it first, and Jobs.start serves on its port.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.DeflaterOutputStream;

public class ReplacementServer {

    private static final Gson G = new Gson();
    private static final ZoneId TZ = ZoneId.systemDefault();
    private static final long DAY = 86_400_000L;

    private final HttpServer http;
    private final JsonObject cfg;
    private final JsonArray tecnicos, tipos, servicos, clientes, contratos, atendimentos, equipamentos, materiais,
            caixas, repetidoras, mensagens, historicos;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, JsonObject> fechamentos = new HashMap<>();
    private final Map<Long, byte[]> assinaturas = new HashMap<>();
    private final Map<Long, Map<String, byte[]>> imagens = new HashMap<>();
    /** Activation, provisioning, maintenance, charge and location records, by kind. */
    private final Map<String, JsonArray> registros = new HashMap<>();
    private long proximoId = 900_000;
    /** Paths of the speed test calls received, in order. */
    public final List<String> testesVelocidade = java.util.Collections.synchronizedList(new ArrayList<>());

    private ReplacementServer(int port, JsonObject seed) throws Exception {
        cfg = seed.getAsJsonObject("config");
        tecnicos = seed.getAsJsonArray("tecnicos");
        tipos = seed.getAsJsonArray("tiposFechamento");
        servicos = seed.getAsJsonArray("servicos");
        clientes = seed.getAsJsonArray("clientes");
        contratos = seed.getAsJsonArray("contratos");
        atendimentos = seed.getAsJsonArray("atendimentos");
        equipamentos = seed.getAsJsonArray("equipamentos");
        materiais = seed.getAsJsonArray("materiais");
        caixas = seed.getAsJsonArray("caixas");
        repetidoras = seed.getAsJsonArray("repetidoras");
        mensagens = seed.getAsJsonArray("mensagens");
        historicos = seed.getAsJsonArray("historicos");
        long hoje = LocalDate.now(TZ).atStartOfDay(TZ).toInstant().toEpochMilli();
        for (JsonObject a : each(atendimentos)) {
            long t = hoje + a.get("_dia").getAsLong() * DAY + LocalTime.parse(a.get("_hora").getAsString()).toSecondOfDay() * 1000L;
            a.addProperty("DataAgendamentoVisita", t);
            a.addProperty("PrevisaoInicio", t);
            a.addProperty("PrevisaoFim", t + 2 * 3_600_000L);
            a.addProperty("DataAbertura", t - 3 * DAY);
            // "_fechado": closed a minute before the server started (within today), awaiting analysis.
            if (bool(a, "_fechado") == Boolean.TRUE) {
                long fim = Math.max(hoje, System.currentTimeMillis() - 60_000L);
                a.addProperty("DataFimVisita", fim);
                JsonObject f = obj("IDContrato", l(a, "IDContrato"), "dados", new JsonObject(), "tecnico", l(a, "IDTecnicoVisita"), "data", fim,
                        "movimentos", new JsonArray(), "statusAnterior", "AGENDADO", "tipo", "PROBLEMA SOLUCIONADO");
                f.add("historico", obj("Descricao", s(a, "Descricao"), "FechamentoAtendimento", "PROBLEMA SOLUCIONADO", "TipoAtendimento", a.get("TipoAtendimento"), "DataFimVisita", fim));
                fechamentos.put(l(a, "IDAtendimento"), f);
            }
        }
        for (JsonObject m : each(mensagens)) m.addProperty("DataEnvio", hoje + m.get("_dia").getAsLong() * DAY + 8 * 3_600_000L);
        for (JsonObject h : each(historicos)) h.addProperty("DataFimVisita", hoje + h.get("_dia").getAsLong() * DAY + 15 * 3_600_000L);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the default seed.json. */
    public static ReplacementServer start(int port) throws Exception {
        return start(port, null);
    }

    /** seed: path of the data file; null = server/seed.json on the class path, else stubs/server/seed.json. */
    public static ReplacementServer start(int port, String seed) throws Exception {
        String json;
        InputStream in = seed == null ? ReplacementServer.class.getResourceAsStream("seed.json") : null;
        if (in != null) try (in) { json = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        else json = Files.readString(Path.of(seed != null ? seed : "stubs/server/seed.json"));
        return new ReplacementServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL with the trailing slash Retrofit needs. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    /** The app version the server reports from now on (getVersao), e.g. higher than the installed one. */
    public synchronized void setVersao(long versionCode) { cfg.getAsJsonObject("versao").addProperty("VERSAO_FINAL_APP_TECNICO", versionCode); }

    /** What the app sent, for tests: the records of one kind (e.g. "localizacoes") and the names of an order's images. */
    public synchronized JsonArray registros(String tipo) { return registro(tipo).deepCopy(); }

    public synchronized java.util.Set<String> imagens(long idAtendimento) { return new java.util.TreeSet<>(imagens.getOrDefault(idAtendimento, Map.of()).keySet()); }

    public static void main(String[] args) throws Exception {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : null);
        System.out.println("Replacement server at " + s.url());
    }

    // ---- HTTP -------------------------------------------------------------------------------------

    private static final class Req {
        String path;
        JsonObject body = new JsonObject();
        Map<String, String> q = new HashMap<>();

        String p(String k) {
            for (Map.Entry<String, String> e : q.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
            return s(body, k);
        }

        Long pl(String k) {
            try { String v = p(k); return v == null || v.isEmpty() ? null : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
        }
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            // Speed test servers: speedtest/... of this server, or of a path per server (sp/speedtest/...).
            if (r.path.endsWith("speedtest/download")) { testesVelocidade.add(r.path); velocidadeDownload(ex, r); return; }
            byte[] in = ex.getRequestBody().readAllBytes();
            if (r.path.endsWith("speedtest/upload")) { testesVelocidade.add(r.path); send(ex, 200, "application/json", ("{\"bytes\":" + in.length + "}").getBytes()); return; }
            // Requests to classes/_Installation are answered without checking any Parse
            // application id or key header, whereas Parse Server refuses a request that lacks the
            // application id.
            if (r.path.startsWith("classes/_Installation")) {
                JsonObject o;
                synchronized (this) { o = instalacao(r.path.substring(21), JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject()); }
                // In this stub, a successful create is answered with 200, where Parse answers 201
                // Created with a Location header.
                send(ex, o.has("code") ? 404 : 200, "application/json; charset=utf-8", G.toJson(o).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String auth = "Basic " + Base64.getEncoder().encodeToString(cfg.get("auth").getAsString().getBytes(StandardCharsets.UTF_8));
            if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) { send(ex, 401, "application/json", "{\"error\":\"Não autorizado\"}".getBytes()); return; }
            String text = new String(in, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
            Object out;
            synchronized (this) { out = route(r); }
            if (out instanceof Integer) send(ex, (Integer) out, "application/json", "{}".getBytes());
            else if (out instanceof byte[]) send(ex, 200, "application/pdf", (byte[]) out);
            else send(ex, 200, "application/json; charset=utf-8", G.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "application/json", G.toJson(obj("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private void velocidadeDownload(HttpExchange ex, Req r) throws Exception {
        long n = r.pl("bytes") != null ? r.pl("bytes") : 25L << 20;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, n);
        byte[] buf = new byte[64 << 10];
        try (OutputStream o = ex.getResponseBody()) {
            for (long k = 0; k < n; k += buf.length) o.write(buf, 0, (int) Math.min(buf.length, n - k));
        }
    }

    private Object route(Req r) throws Exception {
        // A closing body (DadosFechamento) sent to any closing-related path is the order's closing.
        if (r.body.get("DadosFechamento") instanceof JsonObject
                && (r.path.equals("sendFechamento") || r.path.equals("redes/alterar_caixa/reportar_manutencao"))) return fechar(r);
        if (r.path.startsWith("redes/buscar/gateway/")) return gateways(r, Long.parseLong(r.path.substring(21)));
        if (r.path.startsWith("redes/coletar/sinal_radio/")) return sinalRadio(r, Long.parseLong(r.path.substring(26)));
        switch (r.path) {
            case "login": return login(r);
            case "validateLogin": { JsonObject t = tec(r); return obj("Erro", false, "Valido", t != null && t.get("_ativo").getAsBoolean()); }
            case "checkSession": {
                String tk = UUID.randomUUID().toString();
                tokens.put(tk, System.currentTimeMillis() + cfg.get("tokenMinutos").getAsLong() * 60_000L);
                return obj("token", tk);
            }
            case "getAtendimentos": return getAtendimentos(r);
            case "verifyMac": return tokenOk(r) ? obj("resposta", find(cfg.getAsJsonArray("parametros"), "chave", "IMPORTA_MAC_PPPOE")) : 401;
            case "importPppoeMacs": return importarMac(r);
            case "getPrefixes": return tec(r) == null ? 401 : cfg.get("prefixos");
            case "submitRequest": {
                JsonObject t = tec(r), a = osDe(r, t);
                return t == null ? obj("permitido", false, "motivo", "Usuário ou senha inválidos")
                        : a == null ? obj("permitido", false, "motivo", "Atendimento não está atribuído a este técnico") : obj("permitido", true);
            }
            case "revertAtendimento": return reverter(r);
            case "uploadAssinatura": return assinatura(r);
            case "uploadImagens": return uploadImagens(r);
            case "activatePlan": return ativar(r);
            case "sendFechamento": return autorizaOnu(r);
            case "getHistoricos": return getHistoricos(r);
            case "downloadLogs": return osAssinada(r);
            case "searchServicos": {
                if (!tokenOk(r)) return 401;
                JsonObject tipo = find(tipos, "CodFechamento", r.pl("codFechamento"));
                JsonArray l = new JsonArray();
                if (tipo != null) for (JsonElement id : tipo.getAsJsonArray("_servicos")) l.add(find(servicos, "IDServico", id.getAsLong()));
                return obj("Servicos", l);
            }
            case "sendImageRecord": return fechar(r);
            case "redes/caixas/proximidades": return tec(r) == null ? obj("error", "Usuário ou senha inválidos") : caixasPerto(r, false);
            case "redes/alterar_caixa/caixas": return tec(r) == null ? obj("error", "Usuário ou senha inválidos") : caixasPerto(r, true);
            case "redes/alterar_caixa/justificativas": return obj("Justificativas", tec(r) == null ? new JsonArray() : cfg.get("justificativas"));
            case "redes/alterar_caixa/reportar_manutencao": return manutencao(r);
            case "redes/buscar/repetidoras": {
                JsonArray l = new JsonArray();
                if (tec(r) != null) for (JsonObject rp : each(repetidoras)) l.add(obj("Id", rp.get("Id"), "Nome", rp.get("Nome")));
                return obj("Repetidoras", l);
            }
            case "redes/integracao/provisionamento/equipamento": return provisionar(r);
            case "getPatrimonioTecnico": { JsonObject t = tecDoParametro(r); return t == null ? obj("error", "Técnico inválido") : obj("Equipamentos", estoque("T" + t.get("CodTecnico"), null, null)); }
            case "getMateriaisTecnico": { JsonObject t = tecDoParametro(r); return t == null ? obj("error", "Técnico inválido") : obj("Materiais", mats(t, null)); }
            case "getPatrimonio": return tec(r) == null ? obj("error", "Usuário ou senha inválidos") : obj("Equipamentos", estoque("C" + r.pl("id"), null, null));
            case "sendSapIntegration": {
                JsonObject t = tec(r);
                if (t == null || !"1".equals(s(t, "IntegraSap")) || !t.get("CodTecnico").getAsString().equals(r.p("IdTecnico"))) return obj("error", "Técnico sem integração SAP");
                if (r.p("DepositoSAP") != null && !r.p("DepositoSAP").equals(s(t, "DepositoSAP"))) return obj("error", "Depósito SAP não confere");
                return obj("Patrimonio", estoque("T" + t.get("CodTecnico"), r.pl("IdFilial"), r.pl("IdTecnologiaSAP")), "Materiais", mats(t, r.pl("IdFilial")));
            }
            case "getSapPatrimonio": {
                if (tec(r) == null) return obj("error", "Usuário ou senha inválidos");
                JsonArray l = new JsonArray();
                for (JsonObject c : each(contratos))
                    if (eq(c, "IDContrato", r.pl("IdContrato")) || (r.pl("IdContrato") == null && eq(c, "IDCliente", r.pl("IdCliente")))) l.addAll(estoque("C" + c.get("IDContrato"), null, null));
                return obj("Equipamentos", l);
            }
            case "getCatalogos": return obj("Catalogos", tec(r) == null ? new JsonArray() : cfg.get("catalogos"));
            case "getItensSap": return obj("Lista", tec(r) == null ? new JsonArray() : cfg.get("itensSap"));
            case "getEquipamento": {
                if (tec(r) == null) return obj("Erro", "Usuário ou senha inválidos");
                JsonObject e = equipPorMac(r.p("MAC"), null);
                if (e == null) return obj("Erro", "Equipamento " + r.p("MAC") + " não encontrado em nenhum contrato");
                JsonObject o = pub(e);
                o.addProperty("Sucesso", "Equipamento encontrado no contrato " + e.get("_local").getAsString().substring(1));
                return o;
            }
            case "verifySap": {
                if (tec(r) == null) return obj("status", "1", "message", "Usuário ou senha inválidos", "data", "False");
                boolean v = equipPorMac(r.p("MAC"), r.pl("IdCliente")) != null;
                return obj("status", "0", "data", v ? "True" : "False", "mensagem", v ? "Equipamento vinculado ao cliente" : "Equipamento não vinculado ao cliente " + r.p("IdCliente"));
            }
            case "getVersao": return cfg.get("versao");
            case "verifyIntegracaoSap": {
                JsonObject c = find(clientes, "IDCliente", r.pl("IdCliente"));
                if (tec(r) == null || c == null) return obj("status", "1", "data", "False", "mensagem", "Cliente não encontrado");
                boolean sap = c.get("_sap").getAsBoolean();
                return obj("status", "0", "data", sap ? "True" : "False", "Documento", c.get("DocumentoCliente"),
                        "mensagem", sap ? "Cliente cadastrado no SAP" : "Cliente não cadastrado no SAP");
            }
            case "uploadLocation": {
                JsonObject t = tec(r);
                if (t == null) return obj("ok", false, "error", "Usuário ou senha inválidos");
                JsonArray l = arr(r.body, "Localizacoes");
                for (JsonObject p : each(l)) { p.add("IDTecnico", t.get("CodTecnico")); registro("localizacoes").add(p); }
                return obj("ok", true, "success", l.size() + " localizações recebidas");
            }
            case "loginTecnico": return mensagensDe(r);
            case "submitAuthRequest": {
                JsonObject t = tec(r), m = find(mensagens, "IDLogAvisoApp", r.pl("id"));
                if (t == null || m == null || !eq(m, "IDTecnico", t.get("CodTecnico").getAsLong())) return obj("status", "1", "message", "Mensagem não encontrada");
                if (!List.of("PENDENTE", "ENVIADO", "LIDO", "EXCLUIDO").contains(r.p("status"))) return obj("status", "1", "message", "Status inválido");
                m.addProperty("Status", r.p("status"));
                return obj("status", "0");
            }
            default: return 404;
        }
    }

    /** Parse's installation: created (no id), or updated by id, keeping its fields in registros("instalacoes");
     * an unknown id is Parse's "object not found" (code 101), after which the SDK creates it again. */
    private JsonObject instalacao(String id, JsonObject campos) {
        String agora = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now());
        if (id.isEmpty()) {
            // The new objectId is the first ten characters of a random UUID, so its ninth
            // character is a hyphen. Parse's objectIds are ten letters and digits.
            id = UUID.randomUUID().toString().substring(0, 10);
            campos.addProperty("objectId", id);
            registro("instalacoes").add(campos);
            return obj("objectId", id, "createdAt", agora);
        }
        JsonObject i = find(registro("instalacoes"), "objectId", id.substring(1));
        if (i == null) return obj("code", 101, "error", "Object not found.");
        // Each field is stored exactly as sent, so a Parse operation object such as {"__op":
        // "AddUnique", ...} is kept as that object, where Parse applies it to the field's value.
        for (Map.Entry<String, JsonElement> e : campos.entrySet()) i.add(e.getKey(), e.getValue());
        return obj("updatedAt", agora);
    }

    // ---- Technicians, orders, sessions ------------------------------------------------------------

    private JsonObject tec(Req r) {
        String u = r.p("usuario"), p = r.p("senha");
        for (JsonObject t : each(tecnicos))
            if (u != null && u.equalsIgnoreCase(s(t, "_usuario")) && s(t, "_senha").equals(p)) return t;
        return null;
    }

    /** The technician of the login, when the codTecnico parameter (if sent) is also his. */
    private JsonObject tecDoParametro(Req r) {
        JsonObject t = tec(r);
        Long cod = r.pl("codTecnico");
        return t == null || cod != null && !eq(t, "CodTecnico", cod) ? null : t;
    }

    private boolean tokenOk(Req r) {
        Long ate = tokens.get(r.p("token"));
        return ate != null && ate > System.currentTimeMillis();
    }

    /** The order named in the request when it is assigned to technician t. */
    private JsonObject osDe(Req r, JsonObject t) {
        Long id = r.pl("IdAtendimento") != null ? r.pl("IdAtendimento") : r.pl("id");
        JsonObject a = find(atendimentos, "IDAtendimento", id);
        return t == null || a == null || !eq(a, "IDTecnicoVisita", t.get("CodTecnico").getAsLong()) ? null : a;
    }

    private JsonObject contrato(JsonObject a) { return find(contratos, "IDContrato", l(a, "IDContrato")); }

    /** An order as the app reads it: its own fields, its contract's and client's, closing types and rules. */
    private JsonObject os(JsonObject a) {
        JsonObject o = pub(a), c = contrato(a);
        o.addProperty("IDContrato", l(a, "IDContrato"));
        for (Map.Entry<String, JsonElement> e : pub(c).entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : pub(find(clientes, "IDCliente", l(c, "IDCliente"))).entrySet()) o.add(e.getKey(), e.getValue());
        JsonArray tf = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("_tipos")) tf.add(pub(find(tipos, "CodFechamento", id.getAsLong())));
        o.add("TiposFechamento", tf);
        for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("regras").entrySet())
            if (!o.has("RegraMovimentacao") && s(a, "TipoServico").contains(e.getKey())) o.add("RegraMovimentacao", e.getValue());
        if (!o.has("Fornecedores")) o.add("Fornecedores", cfg.get("fornecedores"));
        JsonObject m = new JsonObject();
        m.addProperty("codAtendimento", l(a, "IDAtendimento"));
        m.add("IntegraConnectMaster", cfg.get("integraConnectMaster"));
        JsonObject[] cs = saida(s(c, "_CodSaida"));
        if (cs != null) {
            m.add("CodCaixa", cs[0].get("CodCaixa"));
            m.add("DescricaoCaixa", cs[0].get("DescricaoCaixa"));
            m.add("IDLocationCM", cs[0].get("IdLocation"));
            m.add("CodSaida", cs[1].get("CodSaida"));
            m.add("DescricaoSaida", cs[1].get("DescricaoSaida"));
            m.add("NumeroPorta", cs[1].get("NumeroPorta"));
            m.addProperty("Mapeamento", "<b>" + s(cs[0], "DescricaoCaixa") + "</b><br>" + s(cs[1], "DescricaoSaida") + " - " + s(cs[1], "Status"));
            m.addProperty("ErroMapeamento", !eq(cs[1], "CodigoCliente", l(c, "IDCliente")));
        } else m.addProperty("Mapeamento", "Sem caixa mapeada");
        o.add("DadosMapeamento", m);
        return o;
    }

    private JsonArray listaOs(JsonObject t, long de, long ate) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : each(atendimentos)) {
            long d = a.get("DataAgendamentoVisita").getAsLong();
            if (eq(a, "IDTecnicoVisita", t.get("CodTecnico").getAsLong()) && d >= de && d < ate
                    && !List.of("FINALIZADO", "APROVADO").contains(s(a, "StatusAtendimento"))) l.add(a);
        }
        l.sort(Comparator.comparingLong((JsonObject a) -> a.get("DataAgendamentoVisita").getAsLong()).thenComparingLong(a -> l(a, "OrdemExecucao")));
        JsonArray out = new JsonArray();
        for (JsonObject a : l) out.add(os(a));
        return out;
    }

    private Object login(Req r) {
        JsonObject t = tec(r);
        if (t == null) return obj("error", "Usuário ou senha inválidos.");
        if (!t.get("_ativo").getAsBoolean()) return obj("error", "Técnico inativo.");
        JsonObject o = pub(t);
        long hoje = inicio(LocalDate.now(TZ));
        o.add("Atendimentos", obj("Atendimentos", listaOs(t, hoje, hoje + 2 * DAY)));
        o.add("Patrimonio", obj("Equipamentos", estoque("T" + t.get("CodTecnico"), null, null)));
        o.add("Materiais", obj("Materiais", mats(t, null)));
        return o;
    }

    private Object getAtendimentos(Req r) {
        JsonObject t = tecDoParametro(r);
        if (t == null) return obj("error", "Usuário ou senha inválidos.");
        LocalDate de = data(r.p("periodo")), ate = data(r.p("consulta"));
        if (de == null || ate == null) return obj("error", "Período inválido: " + r.p("periodo") + " a " + r.p("consulta"));
        if (de.isAfter(ate)) { LocalDate x = de; de = ate; ate = x; }
        return obj("Atendimentos", listaOs(t, inicio(de), inicio(ate) + DAY));
    }

    private static LocalDate data(String v) {
        if (v == null) return null;
        if (v.matches("\\d{9,}")) return new Date(Long.parseLong(v)).toInstant().atZone(TZ).toLocalDate();
        for (String f : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy/MM/dd"})
            try { return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v, DateTimeFormatter.ofPattern(f)); } catch (Exception ignored) { }
        return null;
    }

    private static long inicio(LocalDate d) { return d.atStartOfDay(TZ).toInstant().toEpochMilli(); }

    private Object mensagensDe(Req r) {
        JsonObject t = tecDoParametro(r);
        if (t == null) return obj("error", "Usuário ou senha inválidos.");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : each(mensagens))
            if (eq(m, "IDTecnico", t.get("CodTecnico").getAsLong()) && !"EXCLUIDO".equals(s(m, "Status"))) {
                if ("PENDENTE".equals(s(m, "Status"))) m.addProperty("Status", "ENVIADO");
                l.add(m);
            }
        l.sort(Comparator.comparingLong((JsonObject m) -> -m.get("DataEnvio").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject m : l) out.add(pub(m));
        return obj("Mensagens", out);
    }

    private Object getHistoricos(Req r) {
        if (tec(r) == null) return obj("error", "Usuário ou senha inválidos.");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : each(historicos)) if (eq(h, "_IDContrato", r.pl("IDContrato"))) l.add(pub(h));
        for (JsonObject f : fechamentos.values()) if (eq(f, "IDContrato", r.pl("IDContrato"))) l.add(f.getAsJsonObject("historico"));
        l.sort(Comparator.comparingLong((JsonObject h) -> -h.get("DataFimVisita").getAsLong()));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return obj("Historicos", out);
    }

    // ---- Stock ------------------------------------------------------------------------------------

    /** Equipment at a place ("T<technician>" or "C<contract>"), optionally by SAP branch and technology. */
    private JsonArray estoque(String local, Long filial, Long tecnologia) {
        JsonArray l = new JsonArray();
        for (JsonObject e : each(equipamentos))
            if (local.equals(s(e, "_local")) && (filial == null || eq(e, "IdFilial", filial))
                    && (tecnologia == null || e.get("_IDTecnologiaSAP") == null || eq(e, "_IDTecnologiaSAP", tecnologia))) {
                JsonObject o = pub(e);
                if (local.startsWith("T")) o.addProperty("IdTecnico", Long.parseLong(local.substring(1)));
                l.add(o);
            }
        return l;
    }

    private JsonArray mats(JsonObject t, Long filial) {
        JsonArray l = new JsonArray();
        for (JsonObject m : each(materiais))
            if (eq(m, "IdTecnico", t.get("CodTecnico").getAsLong()) && (filial == null || eq(m, "IdFilial", filial))) l.add(pub(m));
        return l;
    }

    private static String mac(String m) { return m == null ? "" : m.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(); }

    /** Equipment installed at a contract (of the client, when given) with this MAC. */
    private JsonObject equipPorMac(String mac, Long cliente) {
        for (JsonObject e : each(equipamentos)) {
            String local = s(e, "_local");
            if (!mac(mac).isEmpty() && mac(mac).equals(mac(s(e, "MACProduto"))) && local.startsWith("C")
                    && (cliente == null || eq(find(contratos, "IDContrato", Long.parseLong(local.substring(1))), "IDCliente", cliente))) return e;
        }
        return null;
    }

    // ---- Boxes, radio, provisioning ---------------------------------------------------------------

    private JsonObject[] saida(String cod) {
        if (cod != null) for (JsonObject c : each(caixas)) for (JsonObject sd : each(c.getAsJsonArray("Saidas")))
            if (cod.equals(s(sd, "CodSaida"))) return new JsonObject[]{c, sd};
        return null;
    }

    private static double metros(double la1, double lo1, double la2, double lo2) {
        double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
        return 12_742_000 * Math.asin(Math.sqrt(a));
    }

    /** Boxes near the position; for a box change only the boxes of the contract type / condominium and their free outputs. */
    private Object caixasPerto(Req r, boolean troca) {
        double la = Double.parseDouble(r.p("Latitude").replace(',', '.')), lo = Double.parseDouble(r.p("Longitude").replace(',', '.'));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : each(caixas)) {
            double dist = metros(la, lo, c.get("_lat").getAsDouble(), c.get("_lon").getAsDouble());
            if (dist > cfg.get("raioCaixasMetros").getAsDouble()) continue;
            if (troca && (r.pl("IdTipoContrato") != null && c.has("_IdTipoContrato") && !eq(c, "_IdTipoContrato", r.pl("IdTipoContrato"))
                    || !String.valueOf(r.p("IdCondominioCM")).equals(String.valueOf(s(c, "_IdCondominioCM")))
                    || r.pl("IdBloco") != null && !eq(c, "_IdBloco", r.pl("IdBloco")))) continue;
            JsonObject o = pub(c);
            o.addProperty("_dist", dist);
            long[] n = new long[7];
            List<String> st = List.of("LIVRE", "OCUPADA", "RESERVADA", "CONDOMINIO", "COM DEFEITO", "AGUARDANDO RETIRADA", "DESLIGADA");
            JsonArray sds = new JsonArray();
            for (JsonObject sd : each(c.getAsJsonArray("Saidas"))) {
                n[st.indexOf(s(sd, "Status"))]++;
                if (!troca || "LIVRE".equals(s(sd, "Status"))) sds.add(sd);
            }
            o.add("Saidas", sds);
            String[] k = {"SaidasLivres", "SaidasOcupadas", "SaidasReservadas", "SaidasCondominio", "SaidasComDefeito", "SaidaAguardandoRetirada", "SaidasDesligadas"};
            for (int i = 0; i < 7; i++) o.addProperty(k[i], n[i]);
            l.add(o);
        }
        l.sort(Comparator.comparingDouble(c -> c.get("_dist").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject c : l.subList(0, Math.min(10, l.size()))) { c.remove("_dist"); out.add(c); }
        return obj("Caixas", out, "IntegraConnectMaster", cfg.get("integraConnectMaster"));
    }

    private Object manutencao(Req r) {
        JsonObject t = tec(r);
        if (t == null) return obj("error", "Usuário ou senha inválidos.");
        JsonObject[] cs = saida(r.p("CodSaida"));
        if (cs == null) return obj("error", "Saída " + r.p("CodSaida") + " não encontrada.");
        cs[1].addProperty("Status", "COM DEFEITO");
        JsonObject m = obj("Protocolo", ++proximoId, "IdTecnico", t.get("CodTecnico"), "CodSaida", r.p("CodSaida"),
                "IdTecnologia", r.pl("IdTecnologia"), "Mensagem", r.p("Mensagem"), "Data", System.currentTimeMillis());
        registro("manutencoes").add(m);
        return obj("success", "Manutenção registrada (protocolo " + proximoId + "): " + s(cs[0], "DescricaoCaixa") + " " + s(cs[1], "DescricaoSaida") + " marcada COM DEFEITO.");
    }

    private JsonObject interfaceRadio(Long id) {
        for (JsonObject rp : each(repetidoras)) for (JsonObject g : each(rp.getAsJsonArray("_gateways")))
            for (JsonObject i : each(g.getAsJsonArray("_interfaces"))) if (eq(i, "Codigo", id)) return i;
        return null;
    }

    private Object gateways(Req r, long idRepetidora) {
        JsonArray l = new JsonArray();
        JsonObject rp = find(repetidoras, "Id", idRepetidora);
        if (tec(r) != null && rp != null) for (JsonObject g : each(rp.getAsJsonArray("_gateways"))) {
            JsonArray is = new JsonArray();
            for (JsonObject i : each(g.getAsJsonArray("_interfaces"))) {
                JsonObject o = pub(i);
                o.add("Id", i.get("Codigo"));
                o.addProperty("NumeroDeClientes", i.getAsJsonArray("_cpes").size());
                is.add(o);
            }
            l.add(obj("Id", g.get("Id"), "Nome", g.get("Nome"), "Interfaces", is));
        }
        return obj("Gateways", l);
    }

    private Object sinalRadio(Req r, long idInterface) {
        if (tec(r) == null) return 401;
        JsonObject i = interfaceRadio(idInterface);
        JsonArray l = new JsonArray();
        String login = r.p("loginRadius");
        if (i != null) for (JsonObject c : each(i.getAsJsonArray("_cpes")))
            if (login == null || login.isEmpty() || login.equalsIgnoreCase(s(c, "_loginRadius"))) l.add(pub(c));
        return l;
    }

    private Object provisionar(Req r) {
        JsonObject t = tec(r), a = osDe(r, t);
        String serial = r.p("Serial"), senha = r.p("SenhaWifi");
        boolean semWifi = Boolean.parseBoolean(r.p("WifiDesabilitado"));
        String erro = t == null ? "Usuário ou senha inválidos" : a == null ? "Atendimento não atribuído ao técnico"
                : serial == null || serial.length() < 12 ? "Serial inválido: " + serial
                : !semWifi && (senha == null || senha.length() < 10) ? "A senha do Wi-Fi precisa de ao menos 10 caracteres"
                : !mac(r.p("MAC")).isEmpty() && mac(r.p("MAC")).length() != 12 ? "MAC inválido: " + r.p("MAC") : null;
        if (erro != null) return obj("Error", erro, "Mensagem", "Exception: " + erro);
        JsonObject c = contrato(a);
        JsonObject[] cs = saida(s(c, "_CodSaida"));
        if (cs == null && r.p("CodCaixa") != null) for (JsonObject cx : each(caixas)) if (eq(cx, "CodCaixa", r.p("CodCaixa"))) cs = new JsonObject[]{cx, null};
        String sinal = cs == null ? null : String.format(java.util.Locale.US, "%.2f",
                cs[0].get("_potencia").getAsDouble() - (cs[1] == null ? 0 : 0.1 * l(cs[1], "NumeroPorta")));
        c.addProperty("SerialEquipamento", serial.toUpperCase());
        if (!mac(r.p("MAC")).isEmpty()) c.addProperty("MacOnu", r.p("MAC").toUpperCase());
        if (!semWifi) { c.addProperty("LoginWiFi", r.p("SSID")); c.addProperty("SenhaWiFi", senha); }
        if (sinal != null) c.addProperty("SinalONT", Double.parseDouble(sinal));
        JsonObject reg = r.body.deepCopy();
        reg.addProperty("Sinal", sinal);
        registro("provisionamentos").add(reg);
        return obj("Sucesso", "Equipamento provisionado", "Sinal", sinal, "Mensagem", "ONU " + serial.toUpperCase() + " (" + r.p("Fabricante") + ") provisionada"
                + (semWifi ? " com Wi-Fi desabilitado" : ", SSID " + r.p("SSID")) + (cs == null ? "; caixa não mapeada, sinal não medido" : " na caixa " + s(cs[0], "DescricaoCaixa")));
    }

    // ---- Activation, PPPoE, ONU authorisation -----------------------------------------------------

    private JsonObject tipoDe(JsonObject a, Long cod) {
        for (JsonElement id : a.getAsJsonArray("_tipos")) if (cod != null && id.getAsLong() == cod) return find(tipos, "CodFechamento", cod);
        return null;
    }

    private Object ativar(Req r) {
        JsonObject t = tec(r), a = osDe(r, t), d = r.body.getAsJsonObject("DadosAtivacao");
        if (a == null && d != null && t != null) a = osDe(reqCom("IdAtendimento", l(d, "CodAtendimento")), t);
        JsonObject tipo = a == null || d == null ? null : tipoDe(a, l(d, "IDFechamento"));
        String erro = t == null ? "Usuário ou senha inválidos" : a == null ? "Atendimento não atribuído ao técnico"
                : tipo == null ? "Tipo de fechamento não permitido para o atendimento" : null;
        JsonObject c = a == null ? null : contrato(a);
        JsonObject[] cs = null;
        if (erro == null && "FIBRA".equals(s(c, "TecnologiaContrato"))) {
            cs = saida(s(d, "IDSaidaCaixaEscolhida"));
            if (mac(s(d, "MACONU")).length() != 12) erro = "MAC da ONU inválido: " + s(d, "MACONU");
            else if (cs == null) erro = "Saída da caixa não encontrada: " + s(d, "IDSaidaCaixaEscolhida");
            else if (!"LIVRE".equals(s(cs[1], "Status")) && !eq(cs[1], "CodigoCliente", l(c, "IDCliente")))
                erro = s(cs[1], "DescricaoSaida") + " da " + s(cs[0], "DescricaoCaixa") + " está " + s(cs[1], "Status");
        }
        if (erro == null && "RADIO".equals(s(c, "TecnologiaContrato")) && Boolean.TRUE.equals(bool(tipo, "ValidaMapeamento"))
                && interfaceRadio(l(d, "IDInterface")) == null) erro = "Interface de rádio inválida: " + s(d, "IDInterface");
        if (erro != null) return obj("Ativado", false, "error", "Erro ao Ativar o Plano.", "autorizaONU", "Plano não ativado", "motivo", erro);
        if (cs != null) ocupar(c, cs);
        if (l(d, "IDInterface") != null) c.addProperty("IDInterfaceConexao", l(d, "IDInterface"));
        c.addProperty("StatusContrato", "HABILITADO");
        String[][] campos = {{"MACONU", "MacOnu"}, {"SerialEquipamento", "SerialEquipamento"}, {"WifiUsuario", "LoginWiFi"}, {"WifiSenha", "SenhaWiFi"}, {"Lacre", "Lacre"}};
        for (String[] k : campos) if (s(d, k[0]) != null && !s(d, k[0]).isEmpty()) c.addProperty(k[1], k[0].equals("MACONU") ? s(d, k[0]).toUpperCase() : s(d, k[0]));
        if (d.get("ModeloEquipamento") instanceof JsonObject) c.add("Modelo", d.getAsJsonObject("ModeloEquipamento").get("Modelo"));
        try { c.addProperty("SinalONT", Double.parseDouble(s(d, "SinalColetado").replace(',', '.'))); } catch (Exception ignored) { }
        registro("ativacoes").add(r.body.deepCopy());
        return obj("Ativado", true, "success", "Plano " + s(c, "Plano") + " ativado no contrato " + c.get("IDContrato") + ".",
                "conexao", "Login PPPoE " + s(c, "LoginRadius") + " liberado.",
                "autorizaONU", cs == null ? null : "ONU " + s(c, "MacOnu") + " autorizada na " + s(cs[0], "DescricaoCaixa") + ", " + s(cs[1], "DescricaoSaida") + ".");
    }

    /** The contract's client takes the saída; the one it had before is set free. */
    private void ocupar(JsonObject c, JsonObject[] cs) {
        JsonObject[] antiga = saida(s(c, "_CodSaida"));
        if (antiga != null && antiga[1] != cs[1]) { antiga[1].addProperty("Status", "LIVRE"); antiga[1].remove("CodigoCliente"); }
        cs[1].addProperty("Status", "OCUPADA");
        cs[1].add("CodigoCliente", c.get("IDCliente"));
        c.add("_CodSaida", cs[1].get("CodSaida"));
    }

    private Object importarMac(Req r) {
        if (!tokenOk(r)) return obj("error", "Sessão expirada, tente novamente.");
        JsonObject a = find(atendimentos, "IDAtendimento", l(r.body, "id"));
        if (a == null) return obj("error", "Atendimento " + l(r.body, "id") + " não encontrado.");
        JsonObject c = contrato(a), sessao = find(cfg.getAsJsonArray("sessoesPppoe"), "login", s(c, "LoginRadius"));
        if (sessao == null) return obj("error", "Nenhuma sessão PPPoE ativa para " + s(c, "LoginRadius") + ".");
        c.add("_MacPppoe", sessao.get("mac"));
        return obj("sucesso", "MAC " + s(sessao, "mac") + " importado da sessão PPPoE " + s(c, "LoginRadius") + ".");
    }

    private Object autorizaOnu(Req r) {
        JsonObject t = tec(r), a = osDe(r, t);
        if (a == null) return obj("error", t == null ? "Usuário ou senha inválidos." : "Atendimento não atribuído ao técnico.");
        JsonObject c = contrato(a);
        JsonObject[] cs = saida(s(c, "_CodSaida"));
        if (s(c, "MacOnu") == null || s(c, "MacOnu").isEmpty()) return obj("error", "Contrato sem ONU cadastrada.");
        if (cs == null || !"OCUPADA".equals(s(cs[1], "Status")) || !eq(cs[1], "CodigoCliente", l(c, "IDCliente")))
            return obj("error", "ONU " + s(c, "MacOnu") + " sem saída de caixa ocupada por este cliente.");
        return obj("success", "ONU " + s(c, "MacOnu") + " autorizada na " + s(cs[0], "DescricaoCaixa") + ", " + s(cs[1], "DescricaoSaida") + ".");
    }

    // ---- Uploads ----------------------------------------------------------------------------------

    private static byte[] base64(JsonObject arq) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(s(arq, "Base64"));
            return b.length == 0 ? null : b;
        } catch (Exception e) { return null; }
    }

    private Object assinatura(Req r) {
        JsonObject t = tec(r), a = osDe(r, t);
        if (a == null) return obj("error", t == null ? "Usuário ou senha inválidos." : "Atendimento não atribuído ao técnico.");
        JsonElement img = get(r.body, "Imagem", "Arquivo");
        if (img == null && arr(r.body, "Imagens").size() > 0) img = arr(r.body, "Imagens").get(0);
        byte[] b = img instanceof JsonObject ? base64((JsonObject) img) : null;
        if (b == null) return obj("error", "Assinatura ausente ou inválida.");
        assinaturas.put(l(a, "IDAtendimento"), b);
        return obj("success", "Assinatura recebida (" + s((JsonObject) img, "Nome") + ").");
    }

    private Object uploadImagens(Req r) {
        JsonObject t = tec(r), a = osDe(r, t);
        JsonArray ok = new JsonArray(), erro = new JsonArray();
        for (JsonObject i : each(arr(r.body, "Imagens"))) {
            JsonObject arq = get(i, "Arquivo") instanceof JsonObject ? (JsonObject) get(i, "Arquivo") : i;
            byte[] b = a == null ? null : base64(arq);
            JsonObject item = obj("IDAtendimento", r.pl("IdAtendimento"), "Name", s(arq, "Nome"));
            if (b == null) { erro.add(item); continue; }
            imagens.computeIfAbsent(l(a, "IDAtendimento"), k -> new HashMap<>()).put(s(i, "Descricao") + "/" + s(arq, "Nome"), b);
            ok.add(item);
        }
        return obj("Sucesso", ok, "Erro", erro);
    }

    // ---- Closing and its reversal ------------------------------------------------------------------

    private Object fechar(Req r) {
        JsonObject t = tec(r), d = r.body.getAsJsonObject("DadosFechamento");
        JsonObject a = d == null ? null : osDe(reqCom("IdAtendimento", l(d, "CodAtendimento")), t);
        JsonObject tipo = a == null ? null : tipoDe(a, l(d, "IDFechamento"));
        String erro = t == null ? "Usuário ou senha inválidos" : a == null || l(d, "CodTecnico") != null && !eq(t, "CodTecnico", l(d, "CodTecnico"))
                ? "Atendimento não atribuído ao técnico" : tipo == null ? "Tipo de fechamento não permitido para o atendimento" : null;
        if (erro != null) return obj("Fechado", false, "error", "Erro ao fechar o atendimento.", "motivo", erro);
        long id = l(a, "IDAtendimento");
        if (fechamentos.containsKey(id)) return obj("Fechado", true, "success", "Atendimento já fechado.");
        JsonObject c = contrato(a);
        if (tipo.get("AssinaturaDigitalObrigatoria").getAsBoolean() && !assinaturas.containsKey(id)) erro = "assinatura do cliente não recebida";
        else if (tipo.get("ImagensConclusaoVisita").getAsBoolean() && !imagens.containsKey(id)) erro = "imagens da visita não recebidas";
        else if (bool(tipo, "_exigeHabilitado") == Boolean.TRUE && !"HABILITADO".equals(s(c, "StatusContrato"))) erro = "plano não habilitado";
        // A fibre address transfer carries the new mapping: the chosen saída (LIVRE or this client's) and the ONU's MAC.
        JsonObject[] nova = "ALTERACAO_ENDERECO".equals(s(a, "TipoServico")) && "FIBRA".equals(s(c, "TecnologiaContrato")) ? saida(s(d, "IDSaidaCaixaEscolhida")) : null;
        if (erro == null && nova != null && !"LIVRE".equals(s(nova[1], "Status")) && !eq(nova[1], "CodigoCliente", l(c, "IDCliente")))
            erro = s(nova[1], "DescricaoSaida") + " da " + s(nova[0], "DescricaoCaixa") + " está " + s(nova[1], "Status");
        JsonArray mov = new JsonArray();
        if (erro == null) erro = movimentar(t, c, d, mov, "C" + l(a, "IDContratoAnterior"));
        if (erro != null) { desfazer(mov); return obj("Fechado", false, "error", "Erro ao fechar o atendimento.", "autorizaONU", "Atendimento " + id + " não fechado", "motivo", erro); }
        long agora = System.currentTimeMillis();
        JsonObject f = obj("IDContrato", c.get("IDContrato"), "dados", d, "tecnico", t.get("CodTecnico"), "data", agora, "movimentos", mov,
                "statusAnterior", a.get("StatusAtendimento"), "tipo", tipo.get("DescricaoFechamento"));
        f.add("historico", obj("Descricao", s(a, "Descricao") + (s(d, "ObsFechamento") == null ? "" : " - " + s(d, "ObsFechamento")),
                "FechamentoAtendimento", tipo.get("DescricaoFechamento"), "TipoAtendimento", a.get("TipoAtendimento"), "DataFimVisita", agora));
        fechamentos.put(id, f);
        if (nova != null) ocupar(c, nova);
        if ("ALTERACAO_ENDERECO".equals(s(a, "TipoServico")) && "FIBRA".equals(s(c, "TecnologiaContrato")) && mac(s(d, "MACONU")).length() == 12)
            c.addProperty("MacOnu", s(d, "MACONU").toUpperCase());
        if ("S".equalsIgnoreCase(s(d, "GeraCobranca"))) registro("cobrancas").add(obj("IDAtendimento", id, "IDServico", l(d, "idServicoSelecionado"), "Data", agora));
        a.addProperty("StatusAtendimento", "AGUARDANDO_ANALISE");
        a.addProperty("DataFimVisita", agora);
        a.addProperty("ObservacaoFechamento", s(d, "ObsFechamento"));
        a.addProperty("Fechado", true);
        return obj("Fechado", true, "success", "Atendimento " + id + " fechado: " + s(tipo, "DescricaoFechamento") + ".");
    }

    /** Applies the closing's stock movements, each recorded in mov; returns an error text or null. Equipment taken back
     * may come from the order's contract or, in a migration, from the previous contract (anterior). */
    private String movimentar(JsonObject t, JsonObject c, JsonObject d, JsonArray mov, String anterior) {
        String tecLocal = "T" + t.get("CodTecnico"), cliLocal = "C" + c.get("IDContrato");
        boolean sap = "1".equals(s(t, "IntegraSap"));
        for (JsonObject e : each(arr(d, sap ? "BaixaEquipamento" : "MovimentacaoEquipamento"))) {
            JsonObject eq = find(equipamentos, "CodItemEstocavel", l(e, "CodItemEstocavel"));
            if (eq == null || !tecLocal.equals(s(eq, "_local"))) return "equipamento " + l(e, "CodItemEstocavel") + " não está no estoque do técnico";
            mover(eq, cliLocal, false, mov);
        }
        for (JsonObject m : each(arr(d, sap ? "BaixaMaterial" : "MovimentacaoMaterial"))) {
            Long cod = l(m, "CodItemEstocavel");
            double q = l(m, sap ? "QuantidadeMaterial" : "Quantidade") == null ? 0 : Double.parseDouble(s(m, sap ? "QuantidadeMaterial" : "Quantidade"));
            JsonObject saldo = null;
            for (JsonObject x : each(materiais)) if (eq(x, "IdTecnico", t.get("CodTecnico").getAsLong()) && eq(x, "CodItemEstocavel", cod)) saldo = x;
            if (saldo == null || saldo.get("QuantidadeMaterial").getAsDouble() < q) return "saldo insuficiente do material " + cod;
            saldo.addProperty("QuantidadeMaterial", saldo.get("QuantidadeMaterial").getAsDouble() - q);
            mov.add(obj("material", cod, "tecnico", t.get("CodTecnico"), "quantidade", q));
        }
        for (JsonObject e : each(arr(d, sap ? "DevolucaoEquipamento" : "MovimentacaoRetirada"))) {
            JsonObject eq = find(equipamentos, "CodItemEstocavel", l(e, "CodItemEstocavel"));
            if (eq == null && !mac(s(e, "MACProduto", "MAC")).isEmpty())
                for (JsonObject x : each(equipamentos)) if (mac(s(e, "MACProduto", "MAC")).equals(mac(s(x, "MACProduto")))) eq = x;
            if (eq != null && !cliLocal.equals(s(eq, "_local")) && !anterior.equals(s(eq, "_local"))) return "equipamento " + s(eq, "CodItemEstocavel") + " não está no contrato do cliente";
            if (eq == null) {
                if (mac(s(e, "MACProduto", "MAC")).isEmpty()) return "equipamento retirado sem código nem MAC";
                JsonObject cat = find(cfg.getAsJsonArray("catalogos"), "IDItemCatalogo", l(e, "IDItemCatalogo"));
                eq = obj("CodItemEstocavel", ++proximoId, "NomeProduto", cat != null ? s(cat, "Descricao") : s(e, "NomeProduto") != null ? s(e, "NomeProduto") : "Equipamento retirado",
                        "MACProduto", mac(s(e, "MACProduto", "MAC")), "IDItemCatalogo", l(e, "IDItemCatalogo"), "IDProduto", l(e, "IDProduto"),
                        "ValorCusto", s(e, "ValorCusto"), "ItemCode", s(e, "ItemCode"), "_local", cliLocal);
                equipamentos.add(eq);
                mov.add(obj("criado", eq.get("CodItemEstocavel")));
            }
            mover(eq, tecLocal, true, mov);
        }
        return null;
    }

    private void mover(JsonObject eq, String para, boolean devolvido, JsonArray mov) {
        mov.add(obj("equipamento", eq.get("CodItemEstocavel"), "de", eq.get("_local"), "devolvido", eq.has("Devolvido") && eq.get("Devolvido").getAsBoolean()));
        eq.addProperty("_local", para);
        eq.addProperty("Devolvido", devolvido);
    }

    private void desfazer(JsonArray mov) {
        for (int i = mov.size() - 1; i >= 0; i--) {
            JsonObject m = mov.get(i).getAsJsonObject();
            if (m.has("criado")) equipamentos.remove(find(equipamentos, "CodItemEstocavel", l(m, "criado")));
            else if (m.has("material")) for (JsonObject x : each(materiais)) {
                if (eq(x, "IdTecnico", l(m, "tecnico")) && eq(x, "CodItemEstocavel", l(m, "material")))
                    x.addProperty("QuantidadeMaterial", x.get("QuantidadeMaterial").getAsDouble() + m.get("quantidade").getAsDouble());
            } else {
                JsonObject eq = find(equipamentos, "CodItemEstocavel", l(m, "equipamento"));
                eq.add("_local", m.get("de"));
                eq.add("Devolvido", m.get("devolvido"));
            }
        }
    }

    private Object reverter(Req r) {
        JsonObject t = tec(r), a = osDe(r, t);
        JsonObject f = a == null ? null : fechamentos.get(l(a, "IDAtendimento"));
        String erro = t == null ? "Usuário ou senha inválidos." : a == null ? "Atendimento não atribuído ao técnico."
                : f == null || !"AGUARDANDO_ANALISE".equals(s(a, "StatusAtendimento")) ? "Atendimento não está aguardando análise." : null;
        if (erro == null) {
            LocalDate dia = new Date(f.get("data").getAsLong()).toInstant().atZone(TZ).toLocalDate();
            String limite = s(t, "HorarioReverter");
            if (!dia.equals(LocalDate.now(TZ)) || limite != null && LocalTime.now(TZ).isAfter(LocalTime.parse(limite)))
                erro = "O prazo para reverter este atendimento terminou" + (limite == null ? "." : " (" + limite + " do dia do fechamento).");
        }
        if (erro != null) return obj("Revertido", false, "Error", erro);
        desfazer(f.getAsJsonArray("movimentos"));
        long id = l(a, "IDAtendimento");
        fechamentos.remove(id);
        for (JsonObject cb : each(registro("cobrancas"))) if (eq(cb, "IDAtendimento", id)) { registro("cobrancas").remove(cb); break; }
        a.add("StatusAtendimento", f.get("statusAnterior"));
        for (String k : new String[]{"DataFimVisita", "ObservacaoFechamento", "Fechado"}) a.remove(k);
        return obj("Revertido", true, "Sucesso", "Atendimento " + id + " revertido.");
    }

    // ---- Signed order as PDF ----------------------------------------------------------------------

    private Object osAssinada(Req r) throws Exception {
        JsonObject t = tec(r);
        if (t == null) return 401;
        JsonObject a = osDe(reqCom("IdAtendimento", r.pl("codAtendimento")), t);
        JsonObject f = a == null ? null : fechamentos.get(l(a, "IDAtendimento"));
        if (f == null || !assinaturas.containsKey(l(a, "IDAtendimento"))) return 404;
        JsonObject o = os(a), d = f.getAsJsonObject("dados"), e = o.getAsJsonObject("EnderecoContrato");
        List<String> linhas = new ArrayList<>(List.of(
                "ORDEM DE SERVICO ASSINADA - Atendimento " + o.get("IDAtendimento") + " / Protocolo " + s(o, "NumeroProtocolo"),
                "Cliente: " + s(o, "NomeCliente") + " - " + s(o, "DocumentoCliente"),
                "Contrato: " + o.get("IDContrato") + " - " + s(o, "Plano") + " (" + s(o, "TecnologiaContrato") + ")",
                "Endereco: " + s(e, "Endereco") + ", " + s(e, "Numero") + " - " + s(e, "Bairro") + ", " + s(e, "Cidade") + "/" + s(e, "Estado"),
                "Servico: " + s(o, "TipoServico") + " - " + s(o, "TipoAtendimento"),
                "Tecnico: " + s(t, "NomeTecnico") + " (" + t.get("CodTecnico") + ")",
                "Fechamento: " + s(f, "tipo") + " em " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(f.get("data").getAsLong())),
                "Inicio do atendimento: " + (s(d, "DataInicioAtendimento") == null ? "" : s(d, "DataInicioAtendimento")),
                "Observacao: " + (s(d, "ObsFechamento") == null ? "" : s(d, "ObsFechamento")),
                "Status do contrato: " + s(o, "StatusContrato") + (s(o, "MacOnu") == null ? "" : " - ONU " + s(o, "MacOnu"))));
        for (JsonObject m : each(f.getAsJsonArray("movimentos")))
            if (m.has("equipamento")) linhas.add("Equipamento " + m.get("equipamento") + " movimentado (origem " + s(m, "de") + ")");
            else if (m.has("material")) linhas.add("Material " + m.get("material") + " consumido: " + m.get("quantidade"));
        linhas.add("Assinatura do cliente:");
        return pdf(linhas, assinaturas.get(l(a, "IDAtendimento")));
    }

    /** A one-page PDF (Helvetica, WinAnsi) with the lines and, below them, the image when Java can decode it. */
    private static byte[] pdf(List<String> linhas, byte[] imagem) throws Exception {
        StringBuilder txt = new StringBuilder("BT /F1 11 Tf 40 800 Td 16 TL\n");
        for (String l : linhas) txt.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        txt.append("ET\n");
        BufferedImage img = null;
        try { img = javax.imageio.ImageIO.read(new ByteArrayInputStream(imagem)); } catch (Exception ignored) { }
        List<byte[]> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>".getBytes());
        objs.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>".getBytes());
        objs.add(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 5 0 R /Resources << /Font << /F1 4 0 R >>"
                + (img != null ? " /XObject << /Im1 6 0 R >>" : "") + " >> >>").getBytes());
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>".getBytes());
        if (img != null) {
            int w = img.getWidth(), h = img.getHeight(), y = 800 - 16 * (linhas.size() + 1);
            double esc = Math.min(1, Math.min(300.0 / w, (y - 40.0) / h));
            txt.append(String.format(java.util.Locale.US, "q %.1f 0 0 %.1f 40 %.1f cm /Im1 Do Q\n", w * esc, h * esc, y - h * esc));
            BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.drawImage(img, 0, 0, Color.WHITE, null);
            g.dispose();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                for (int yy = 0; yy < h; yy++) for (int x = 0; x < w; x++) { int p = rgb.getRGB(x, yy); dz.write(p >> 16); dz.write(p >> 8); dz.write(p); }
            }
            objs.add(null);
            objs.add(cat(("<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + z.size() + " >>\nstream\n").getBytes(), z.toByteArray(), "\nendstream".getBytes()));
        } else objs.add(null);
        byte[] c = txt.toString().getBytes(StandardCharsets.ISO_8859_1);
        objs.set(4, cat(("<< /Length " + c.length + " >>\nstream\n").getBytes(), c, "endstream".getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes());
        List<Integer> pos = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            pos.add(out.size());
            out.write(cat(((i + 1) + " 0 obj\n").getBytes(), objs.get(i), "\nendobj\n".getBytes()));
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int p : pos) x.append(String.format("%010d 00000 n \n", p));
        x.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(x.toString().getBytes());
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... partes) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : partes) o.writeBytes(p);
        return o.toByteArray();
    }

    // ---- JSON helpers -----------------------------------------------------------------------------

    private JsonArray registro(String tipo) { return registros.computeIfAbsent(tipo, k -> new JsonArray()); }

    private static Req reqCom(String k, Object v) {
        Req r = new Req();
        if (v != null) r.q.put(k, String.valueOf(v));
        return r;
    }

    private static List<JsonObject> each(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(JsonArray a, String k, Object v) {
        for (JsonObject o : each(a)) if (eq(o, k, v)) return o;
        return null;
    }

    /** Compares numbers as numbers and anything else as text. */
    private static boolean eq(JsonObject o, String k, Object v) {
        if (o == null || v == null) return false;
        if (v instanceof Number) return Long.valueOf(((Number) v).longValue()).equals(l(o, k));
        return String.valueOf(v).equals(s(o, k));
    }

    /** Case-insensitive lookup of the first present key. */
    private static JsonElement get(JsonObject o, String... ks) {
        if (o != null) for (String k : ks) for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(k) && !e.getValue().isJsonNull()) return e.getValue();
        return null;
    }

    private static String s(JsonObject o, String... ks) {
        JsonElement e = get(o, ks);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long l(JsonObject o, String... ks) {
        try { String v = s(o, ks); return v == null || v.isEmpty() ? null : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
    }

    private static Boolean bool(JsonObject o, String k) { String v = s(o, k); return v == null ? null : Boolean.parseBoolean(v); }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A copy without the server's own keys (those starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }
}
