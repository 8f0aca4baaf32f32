// Stand-in for the hosted language model (an OpenAI/DeepSeek-style chat-completions API, which
// can't be had here): a small local HTTP server on 127.0.0.1 answering
// POST /v1/chat/completions, streamed (SSE) or plain. Its replies are computed from the request:
// the answer echoes the last user message; when the request offers a tool and the user's words
// name it, the reply is a call of that tool, with arguments taken from the words after the name
// (a JSON object, or key=value pairs), so the app's agent loop runs for real.
// Tools named in one message are called in the order they are named, one per round; a tool
// named with the word "repeat" (or 反复) is called again every round, as a stuck model would.
// An explore scan's driver turn is answered with its screen named by its first text sample and its taps all kept.
// A note-draft turn (【笔记文本】) is answered with a schema v2 draft for the prompt's app: one tap (长按 → long
// tap) on each 「quoted」 text of the note, in order, ending on that last text shown; a note with none gets no steps.
// A skill-pack turn (【探索转录】) is answered with a schema v3 pack for the prompt's app, named by the transcript's
// first user line: one step per ui_act of the transcript on its locator (input_text → TEXT_INPUT with its text).
// Runs and tests point the app's LLM base URL setting (app.llm.LlmConfig2) at baseUrl().
package llmstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatCompletionsServer {
    private static final Pattern KEY_VALUE = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)=(\"[^\"]*\"|\\S+)");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final AtomicInteger callIds = new AtomicInteger();

    private ChatCompletionsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static ChatCompletionsServer start() throws IOException {
        return start(0);
    }

    /** Starts on this port of 127.0.0.1 (0 picks a free one). */
    public static ChatCompletionsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ChatCompletionsServer stub = new ChatCompletionsServer(http);
        http.createContext("/v1/chat/completions", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ChatCompletionsServer stub = start();
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "application/json", error("method not allowed"));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                send(exchange, 401, "application/json", error("missing API key"));
                return;
            }
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 400, "application/json", error("body is not a JSON object"));
                return;
            }
            String model = request.has("model") ? request.get("model").getAsString() : "stub";
            Reply reply = reply(request);
            boolean stream = request.has("stream") && request.get("stream").getAsBoolean();
            if (stream) {
                stream(exchange, model, reply, thinkingEnabled(request));
            } else {
                send(exchange, 200, "application/json", gson.toJson(plain(model, reply)));
            }
        } finally {
            exchange.close();
        }
    }

    /** What the model answers: either text or one tool call. */
    private static final class Reply {
        String text;
        String toolName;
        String arguments;
        String reasoning;
    }

    private Reply reply(JsonObject request) {
        JsonArray messages = request.has("messages") ? request.getAsJsonArray("messages") : new JsonArray();
        int lastUser = -1;
        for (int i = 0; i < messages.size(); i++) {
            if ("user".equals(role(messages.get(i)))) lastUser = i;
        }
        String userText = lastUser >= 0 ? text(messages.get(lastUser)) : "";
        // Tool calls already made since the user spoke, in order.
        List<String> called = new ArrayList<>();
        String lastToolResult = null;
        String lastToolName = null;
        for (int i = lastUser + 1; i < messages.size(); i++) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if ("assistant".equals(role(m)) && m.has("tool_calls") && m.get("tool_calls").isJsonArray()) {
                for (JsonElement call : m.getAsJsonArray("tool_calls")) {
                    lastToolName = call.getAsJsonObject().getAsJsonObject("function").get("name").getAsString();
                    called.add(lastToolName);
                }
            } else if ("tool".equals(role(m))) {
                lastToolResult = text(m);
            }
        }
        Reply reply = new Reply();
        reply.reasoning = "用户消息 " + userText.length() + " 字，已调用工具 " + called.size() + " 次。";
        if (userText.contains("【候选动作】")) {
            reply.text = scanTurn(userText);
            return reply;
        }
        if (userText.contains("【笔记文本】")) {
            reply.text = draftTurn(userText);
            return reply;
        }
        if (userText.contains("【探索转录】")) {
            reply.text = skillTurn(userText);
            return reply;
        }
        List<String[]> wanted = requestedTools(userText, offeredTools(request));
        for (int i = 0; i < wanted.size(); i++) {
            String[] tool = wanted.get(i);
            boolean repeat = tool[2] != null;
            // The i-th named tool is due once the tools named before it have been called.
            if (repeat || called.size() <= i) {
                reply.toolName = tool[0];
                reply.arguments = tool[1];
                return reply;
            }
        }
        if (lastToolResult != null) {
            reply.text = "工具 " + lastToolName + " 返回：" + lastToolResult;
        } else {
            reply.text = "你说：" + userText;
        }
        return reply;
    }

    /**
     * A scan driver's turn (the explore scan's prompt lists 【候选动作】 and asks for JSON): the screen is named by
     * its first text sample, every candidate tap (点「…」) is a MUST and the rest are skipped.
     */
    private static String scanTurn(String userText) {
        Matcher sample = Pattern.compile("文案样本: ([^/\\n]+)").matcher(userText);
        String title = sample.find() ? sample.group(1).trim() : "";
        JsonArray plan = new JsonArray();
        Matcher action = Pattern.compile("动作 id: (a\\d+) \\| (.*)").matcher(userText);
        while (action.find()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", action.group(1));
            item.addProperty("priority", action.group(2).startsWith("点「") ? "MUST" : "SKIP");
            plan.add(item);
        }
        JsonObject screen = new JsonObject();
        screen.addProperty("title", title.equals("（无）") ? "" : title);
        JsonObject turn = new JsonObject();
        turn.add("screen", screen);
        turn.add("actionPlan", plan);
        return turn.toString();
    }

    /**
     * A note-draft turn: the app is the one the 【任务】 line names, the title is the note's first 30 characters,
     * and every 「…」 of the note's text becomes a step on that text (LONG_CLICK when 长按 comes right before it).
     */
    private static String draftTurn(String userText) {
        Matcher task = Pattern.compile("【任务】为应用 (\\S+) 生成").matcher(userText);
        String pkg = task.find() ? task.group(1) : "";
        int from = userText.indexOf("【笔记文本】\n") + "【笔记文本】\n".length();
        int to = userText.indexOf("\n\n【截图 OCR 文本】", from);
        String note = userText.substring(from, to < 0 ? userText.length() : to).trim();
        JsonArray steps = new JsonArray();
        String last = null;
        Matcher quoted = Pattern.compile("「([^」]+)」").matcher(note);
        while (quoted.find()) {
            last = quoted.group(1).trim();
            JsonObject hint = new JsonObject();
            hint.addProperty("kind", "TEXT");
            hint.addProperty("value", last);
            hint.addProperty("fuzziness", "exact");
            JsonObject step = new JsonObject();
            step.addProperty("actionType", note.substring(0, quoted.start()).endsWith("长按") ? "LONG_CLICK" : "CLICK");
            step.add("locatorHint", hint);
            steps.add(step);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("pkg", pkg);
        JsonObject draft = new JsonObject();
        draft.addProperty("schemaVersion", 2);
        draft.addProperty("appPackage", pkg);
        draft.addProperty("title", note.length() > 30 ? note.substring(0, 30) : note);
        draft.add("entryState", entry);
        draft.add("steps", steps);
        if (last != null) {
            JsonObject end = new JsonObject();
            end.addProperty("kind", "TEXT_PRESENT");
            end.addProperty("value", last);
            draft.add("terminalAssertion", end);
        }
        return draft.toString();
    }

    /**
     * A skill-pack turn: the app is the one the 【任务】 line names, the skill is named by the transcript's first
     * 用户： line, every 动作：ui_act {…} line with a locator becomes a step (click, long_click, input_text), and the
     * pack ends on the app in the foreground.
     */
    private static String skillTurn(String userText) {
        Matcher task = Pattern.compile("【任务】为应用 (\\S+) 从").matcher(userText);
        String pkg = task.find() ? task.group(1) : "";
        Matcher user = Pattern.compile("(?m)^用户：(.+)$").matcher(userText);
        String name = user.find() ? user.group(1).trim() : pkg;
        JsonArray steps = new JsonArray();
        Matcher act = Pattern.compile("(?m)^动作：ui_act (\\{.*\\})$").matcher(userText);
        while (act.find()) {
            JsonObject args;
            try {
                args = JsonParser.parseString(act.group(1)).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            String action = args.has("action") ? args.get("action").getAsString() : "";
            String type = action.equals("click") ? "CLICK" : action.equals("long_click") ? "LONG_CLICK"
                    : action.equals("input_text") ? "TEXT_INPUT" : null;
            if (type == null || !args.has("locator") || !args.get("locator").isJsonObject()) continue;
            JsonObject locator = args.getAsJsonObject("locator");
            String kind = locator.get("kind").getAsString();
            JsonObject hint = new JsonObject();
            hint.addProperty("kind", kind.equals("className") ? "CLASS_NAME" : kind.toUpperCase(java.util.Locale.ROOT));
            hint.addProperty("value", locator.get("value").getAsString());
            hint.addProperty("fuzziness", "exact");
            JsonObject step = new JsonObject();
            step.addProperty("actionType", type);
            step.add("locatorHint", hint);
            if (type.equals("TEXT_INPUT")) step.addProperty("inputText", args.has("text") ? args.get("text").getAsString() : "");
            steps.add(step);
        }
        JsonObject end = new JsonObject();
        end.addProperty("kind", "PKG_FOREGROUND");
        end.addProperty("value", pkg);
        JsonObject pack = new JsonObject();
        pack.addProperty("schemaVersion", 3);
        pack.addProperty("appPackage", pkg);
        pack.addProperty("skillName", name.length() > 40 ? name.substring(0, 40) : name);
        pack.add("steps", steps);
        pack.add("terminalAssertion", end);
        return pack.toString();
    }

    private static String role(JsonElement message) {
        JsonElement r = message.getAsJsonObject().get("role");
        return r == null || r.isJsonNull() ? "" : r.getAsString();
    }

    private static String text(JsonElement message) {
        JsonElement c = message.getAsJsonObject().get("content");
        if (c == null || c.isJsonNull()) return "";
        if (c.isJsonPrimitive()) return c.getAsString();
        // Content given as parts: join the text parts.
        StringBuilder out = new StringBuilder();
        if (c.isJsonArray()) {
            for (JsonElement part : c.getAsJsonArray()) {
                JsonElement t = part.getAsJsonObject().get("text");
                if (t != null && !t.isJsonNull()) out.append(t.getAsString());
            }
        }
        return out.toString();
    }

    /** name → parameter property names, for every tool the request offers. */
    private static List<String[]> offeredTools(JsonObject request) {
        List<String[]> out = new ArrayList<>();
        if (!request.has("tools") || !request.get("tools").isJsonArray()) return out;
        for (JsonElement t : request.getAsJsonArray("tools")) {
            JsonObject fn = t.getAsJsonObject().getAsJsonObject("function");
            if (fn == null || !fn.has("name")) continue;
            JsonObject params = fn.has("parameters") && fn.get("parameters").isJsonObject() ? fn.getAsJsonObject("parameters") : null;
            JsonObject props = params != null && params.has("properties") && params.get("properties").isJsonObject()
                    ? params.getAsJsonObject("properties") : new JsonObject();
            String[] entry = new String[props.size() + 1];
            entry[0] = fn.get("name").getAsString();
            int i = 1;
            for (String key : props.keySet()) entry[i++] = key;
            out.add(entry);
        }
        return out;
    }

    /**
     * The offered tools that the user's text names, in the order named: {name, arguments JSON,
     * "repeat" or null}. The words after a name, up to the next named tool, give its arguments.
     */
    private static List<String[]> requestedTools(String userText, List<String[]> offered) {
        List<int[]> hits = new ArrayList<>();
        for (int t = 0; t < offered.size(); t++) {
            Matcher m = Pattern.compile("(?<![A-Za-z0-9_])" + Pattern.quote(offered.get(t)[0]) + "(?![A-Za-z0-9_])").matcher(userText);
            while (m.find()) hits.add(new int[]{m.start(), m.end(), t});
        }
        hits.sort((a, b) -> Integer.compare(a[0], b[0]));
        List<String[]> out = new ArrayList<>();
        for (int h = 0; h < hits.size(); h++) {
            int[] hit = hits.get(h);
            int end = h + 1 < hits.size() ? hits.get(h + 1)[0] : userText.length();
            String words = userText.substring(hit[1], end);
            String before = userText.substring(h > 0 ? hits.get(h - 1)[1] : 0, hit[0]);
            String[] tool = offered.get(hit[2]);
            boolean repeat = before.matches("(?s).*(repeat|反复)\\s*$");
            out.add(new String[]{tool[0], arguments(words, tool), repeat ? "repeat" : null});
        }
        return out;
    }

    private static String arguments(String words, String[] tool) {
        int brace = words.indexOf('{');
        if (brace >= 0) {
            int close = words.lastIndexOf('}');
            if (close > brace) {
                try {
                    return JsonParser.parseString(words.substring(brace, close + 1)).getAsJsonObject().toString();
                } catch (RuntimeException ignored) {
                    // not JSON: read key=value pairs instead
                }
            }
        }
        JsonObject args = new JsonObject();
        Matcher m = KEY_VALUE.matcher(words);
        while (m.find()) {
            String key = m.group(1);
            for (int i = 1; i < tool.length; i++) {
                if (tool[i].equals(key)) {
                    String value = m.group(2);
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    args.addProperty(key, value);
                }
            }
        }
        return args.toString();
    }

    private static boolean thinkingEnabled(JsonObject request) {
        JsonElement thinking = request.get("thinking");
        return thinking != null && thinking.isJsonObject() && thinking.getAsJsonObject().has("type")
                && "enabled".equals(thinking.getAsJsonObject().get("type").getAsString());
    }

    private JsonObject plain(String model, Reply reply) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        if (reply.toolName != null) {
            message.add("content", null);
            JsonArray calls = new JsonArray();
            calls.add(toolCall(reply, null, reply.arguments));
            message.add("tool_calls", calls);
        } else {
            message.addProperty("content", reply.text);
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", reply.toolName != null ? "tool_calls" : "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject body = envelope(model, "chat.completion");
        body.add("choices", choices);
        JsonObject usage = new JsonObject();
        int completion = reply.text != null ? reply.text.length() : reply.arguments.length();
        usage.addProperty("prompt_tokens", 0);
        usage.addProperty("completion_tokens", completion);
        usage.addProperty("total_tokens", completion);
        body.add("usage", usage);
        return body;
    }

    private void stream(HttpExchange exchange, String model, Reply reply, boolean thinking) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            if (thinking) {
                JsonObject delta = new JsonObject();
                delta.addProperty("reasoning_content", reply.reasoning);
                event(out, model, delta, null);
            }
            if (reply.toolName != null) {
                // The arguments arrive in two fragments, as hosted models send them.
                int half = reply.arguments.length() / 2;
                JsonObject first = new JsonObject();
                JsonArray calls = new JsonArray();
                calls.add(toolCall(reply, 0, reply.arguments.substring(0, half)));
                first.add("tool_calls", calls);
                event(out, model, first, null);
                JsonObject rest = new JsonObject();
                JsonObject fragment = new JsonObject();
                fragment.addProperty("index", 0);
                JsonObject fn = new JsonObject();
                fn.addProperty("arguments", reply.arguments.substring(half));
                fragment.add("function", fn);
                JsonArray restCalls = new JsonArray();
                restCalls.add(fragment);
                rest.add("tool_calls", restCalls);
                event(out, model, rest, null);
                event(out, model, new JsonObject(), "tool_calls");
            } else {
                String text = reply.text;
                for (int i = 0; i < text.length(); i += 4) {
                    JsonObject delta = new JsonObject();
                    delta.addProperty("content", text.substring(i, Math.min(text.length(), i + 4)));
                    event(out, model, delta, null);
                }
                event(out, model, new JsonObject(), "stop");
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private void event(OutputStream out, String model, JsonObject delta, String finishReason) throws IOException {
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("delta", delta);
        if (finishReason != null) choice.addProperty("finish_reason", finishReason);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject chunk = envelope(model, "chat.completion.chunk");
        chunk.add("choices", choices);
        out.write(("data: " + gson.toJson(chunk) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private JsonObject toolCall(Reply reply, Integer index, String arguments) {
        JsonObject call = new JsonObject();
        if (index != null) call.addProperty("index", index);
        call.addProperty("id", "call_" + callIds.incrementAndGet());
        call.addProperty("type", "function");
        JsonObject fn = new JsonObject();
        fn.addProperty("name", reply.toolName);
        fn.addProperty("arguments", arguments);
        call.add("function", fn);
        return call;
    }

    private JsonObject envelope(String model, String object) {
        JsonObject body = new JsonObject();
        body.addProperty("id", "chatcmpl-" + callIds.incrementAndGet());
        body.addProperty("object", object);
        body.addProperty("created", System.currentTimeMillis() / 1000);
        body.addProperty("model", model);
        return body;
    }

    private String error(String message) {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return gson.toJson(body);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
