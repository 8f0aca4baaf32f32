/*
 * Builds a fixed, ordered catalogue of Rhino module descriptors once, during class initialization,
 * and derives three filtered views from it. Each descriptor carries a script-facing label, a
 * module name, a source reference, an InjectMode (INJECT_PRO_JS, BRIDGE_ONLY or UPSTREAM), an
 * optional host asset path, notes, an optional EngineMode set, an optional member name and a
 * trailing integer mask. The static initializer fills patches first and then scans it. One scan
 * keeps injected-JS entries whose asset lies under "pro_rhino/"; another keeps bridge-only entries
 * that have an asset, minus the plugins wrapper. Every filter keeps declaration order, so an
 * entry's place in the source decides its place in each derived list.
 */
package app.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static state, and the class declares no methods. All four fields are assigned exactly
 * once, in the static initializer, when the class is first initialized, so none of them is ever
 * observed unset.
 */
public final class PatchRegistry {

	/**
	 * Full catalogue of 31 descriptors in declaration order, from "$power_manager" through the
	 * "__bridges__" module-root entry. It comes from Arrays.asList, so it is fixed-size: set
	 * replaces an element, but add or remove throws UnsupportedOperationException. Entries with
	 * UPSTREAM mode, or with a null asset path, appear only here and in none of the derived lists.
	 */
	public static final List<RhinoModuleDescriptor> patches;

	/**
	 * Injected-JS entries whose host asset path starts with "pro_rhino/", in catalogue order. With
	 * the current catalogue that is 9 entries, starting at "$power_manager" and ending at
	 * "$debug".
	 */
	public static final ArrayList<RhinoModuleDescriptor> injectProPatches;

	/**
	 * Refers to the very same list object as injectProPatches, not to a copy. Reading either field
	 * yields identical contents, and a change made through one field is visible through the other.
	 */
	public static final ArrayList<RhinoModuleDescriptor> injectProAlias;

	public static final ArrayList<RhinoModuleDescriptor> bridgeOnlyPatches;

	static {
		// 末位整数为默认参数位掩码：置位的参数取默认值
		patches = Arrays.asList(
		    /* ---- INJECT_PRO_JS：LormeRex6 无原生模块 ---- */
		    new RhinoModuleDescriptor(
		        "$power_manager",
		        "__$power_manager__.js",
		        "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		            + "(pswitch_a, ~L2086)",
		        InjectMode.INJECT_PRO_JS,
		        "pro_rhino/modules/__power_manager__.js",
		        "Pro v8.3.3；LormeRex6 augment 无 power_manager 模块",
		        null, null, 192),
		    /* ---- BRIDGE_ONLY ---- */
		    new RhinoModuleDescriptor(
		        "runtime.getStackTraceOfAnyError ($debug 自包含静态调用)",
		        "N/A (host compat)",
		        "autojspro/LormerexPro/smali_classes2/com/stardust/lormerex/runtime/ScriptRuntime.smali:428 "
		            + "(public static getStackTraceOfAnyError(Object): String); "
		            + "上游对应 @JvmStatic getStackTrace(Throwable, Boolean) ScriptRuntime.kt L898-899",
		        InjectMode.BRIDGE_ONLY,
		        null,
		        "M3 二次修正（2026-09-02，diag_runtime_compat 设备实证）：本引擎 Rhino fork 将 Java 对象包装器**密封**（Object.isSealed(runtime)===true、isExtensible===false，expando 赋值抛 InternalError「不存在名为 X 的公有访问字段或方法」）且 NativeJavaClass 不支持 prototype 特例（rtClass.prototype===undefined）→ 三路挂载/类原型/defineProperty 全部物理不可行，__runtime_compat_patch__.js 已删除。改为 __debug__.js getStackTrace 自包含实现：JS Error 以 JavaScriptException 包装后直调类静态 getStackTrace（@JvmStatic，实例/静态双路径）。",
		        null, null, 192),
		new RhinoModuleDescriptor(
		    "$plugins",
		    "__plugins__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali (~L2161)",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__plugins__.js",
		    "LormeRex6 已有 $plugins.load；智流 patch 包装 load（file-load bridge + patchPluginInstance / getEngine）",
		    null, null, 192),
		/* ---- BRIDGE_ONLY：运行时补丁 ---- */
		new RhinoModuleDescriptor(
		    "@drawable/ LormeRex6 built-in icon resolve",
		    "N/A (host compat)",
		    "LormeRex6 ui.layout @drawable/* + activity.aaptPackageName",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__ui_drawable_patch__.js",
		    "打包 UI 在宿主进程运行时 @drawable 按 org.lormerex.lormerex6 解析；含 ic_androidblack→ic_android_black 别名",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "ui.<id> 控件解析（裸 View → on/emit 包装对齐）",
		    "N/A (host compat)",
		    "LormeRex6 runtime/api/augment/ui/UI.kt bind() PROXY_GETTER + findById",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__ui_proxy_patch__.js",
		    "宿主执行路径上 ui.<id>（如 ui.menu）返回裸 View（无 ViewPrototype 的 on/emit），"
		        + "而同语义 ui.findById 返回包装视图；宿主样例 界面模板一.js L64/L83 与用户 main1.js L1042 "
		        + "ui.menu.on 实证 TypeError: 无法找到函数 on。补丁包装 __proxy__ 的 get："
		        + "原值无 on/emit 时以 findById 包装结果为准（与上游 getter 兜底语义对齐）。"
		        + "每执行重打（上游重 augment 重建 proxy）。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "auto.service.disableSelf (embed shim)",
		    "N/A (host compat)",
		    "main1.js L5-8: auto.service.disableSelf() when rootInActiveWindow!=null",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__auto_service_patch__.js",
		    "嵌入宿主 no-op disableSelf，避免 main1 首行断开无障碍；依赖 __zhiliuEmbedMode__",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "requestScreenCapture / ScreenCapturer FGS (embed prep)",
		    "N/A (host compat)",
		    "org.lormerex.lormerex.core.image.capture.ScreenCaptureRequester + "
		        + "ScreenCapturerForegroundService",
		    InjectMode.BRIDGE_ONLY,
		    null,
		    "Kotlin ProScreenCaptureCompatBridge 预热 key_foreground_service；"
		        + "Manifest 声明 StartForResultActivity + ScreenCapturerForegroundService",
		    null, null, 192),
		/* ---- timer args disambiguation ---- */
		new RhinoModuleDescriptor(
		    "threads.start / setInterval / setTimeout (timer args)",
		    "N/A (host compat)",
		    "PJYSDK heartbeat: thread.setInterval((self)=>..., delay, this)",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__threads_timer_patch__.js",
		    "Pro thread.setInterval(cb, delay, ...args) 需展开 args 到 cb；Rhino 桥接有时整包 Object[]；"
		        + "M3 增加 Pro 044 L10-16 timers→$work_manager 10 函数转发层（调用时懒解析，名单与 Pro 逐字一致）",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		/* ---- $automator 缺口补丁 ---- */
		new RhinoModuleDescriptor(
		    "$automator.takeScreenshot / switchToInputMethod / headsetHook",
		    "__automator__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_25); Java: com.stardust.lormerex.core.accessibility.SimpleActionAutomator",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__automator_takeScreenshot_patch__.js",
		    "M3 修正（2026-09-02 agent B 盘点）：上游只有 takeScreenshot/全小写 headsethook；"
		        + "headsetHook 以 headsethook bind；switchToInputMethod/WithId 上游零匹配 → "
		        + "宿主按 Pro Java 语义移植（jadx SimpleActionAutomator.java L608-638：enabled IME 包名匹配→"
		        + "SoftKeyboardController，requiresApi(30)，服务缺失抛 ScriptEnvironmentException）",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "auto.clearCache",
		    "__automator__.js (auto 段)",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_25 auto.clearCache 段)",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__auto_clearCache_patch__.js",
		    "调用 runtime.getProperty('func.clear-accessibility-cache')；需 auto.service 已连接",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		/* ---- function-object 形态对齐 ---- */
		new RhinoModuleDescriptor(
		    "$RootAutomator bind + 5 键 function-object 形态对齐",
		    "041_init.js L65-79（$ 别名循环）+ 028___RootAutomator__.js L96-97（工厂返回构造函数）",
		    "autojspro-dissection/modules/028___RootAutomator__.js L2-97；"
		        + "function-object 形态：027____base64__.js L5/L9/L28、024____crypto__.js L17/L21、"
		        + "008___automator__.js L3/L15、026___images__.js L103、040___continuation__.js L4/L8",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__dollar_aliases_patch__.js",
		    "T1 实测（2026-08-30）6 键偏离收敛：宿主 $RootAutomator undefined、"
		        + "$automator/$images/$continuation/$base64/$crypto object-vs-function；"
		        + "补丁须排在 $automator takeScreenshot 等既有 eager patch 之后"
		        + "（本条目位置即顺序契约）。M3 扩展（2026-09-02）：alignPlainName（automator/images/"
		        + "continuation 无 $ 名与 $ 名同对象）、images.__buildRegion（Pro 026 L645-662 逐字）、"
		        + "$web.ByteString/cookieManager（android.webkit 降级）、BroadcastReceiver 类别名"
		        + "（ProContentCompat.kt）",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		/* ---- $storages contains 返回类型 bug ---- */
		new RhinoModuleDescriptor(
		    "storages.contains (返回类型 bug 绕行)",
		    "N/A (host compat)",
		    "上游 StorageNativeObject.kt L102-106（contains 返回 StorageNativeObject，"
		        + "requireInstanceForSelf 丢弃 Boolean）；Pro 基线正常",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__storages_contains_patch__.js",
		    "M3 二次修正（2026-09-02，c3_17 + diag 实证）：包装 storages.create，对实例 own slot "
		        + "shadow contains，经 get(key, sentinel) 判定命中。StorageNativeObject.init 以 "
		        + "defineFunctionProperties(..., PERMANENT) 定义 contains（非 configurable 但 "
		        + "writable）→ Object.defineProperty 重定义抛「configurable 属性由 false 修改为 true」；"
		        + "writable own 槽位直接赋值覆盖即可（own slot 先于原型/Java 成员）。不改上游源码",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "util.format (Node 风格 JS 实现)",
		    "032___util__.js",
		    "autojspro-dissection/modules/032___util__.js L41-80（format）+ "
		        + "L146-482（inspect 全链）",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__util_format_patch__.js",
		    "M3 性能可修项（modMs 2.19\u00d7）：宿主 util.format 为上游 Kotlin 手写解析器"
		        + "（Util.kt L343 formatRhino，跨桥+vararg 装箱 ~94\u00b5s/次）vs Pro 纯 JS Node 实现。"
		        + "f1 探针实证 util.format 属性位 w=true c=false → plain assign 覆写可行。"
		        + "Pro 032 逐字段闭包注入（format+inspect 全链，适配仅 2 行：exports._extend/"
		        + "exports.inspect 改闭包引用）。不改上游源码",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "Array.observe/Object.observe (lazy 重装)",
		    "array-observe.min.js + object-observe-lite.min.js",
		    "上游 assets/modules/array-observe.min.js（_original 保存原生 + 5 方法 wrapper）"
		        + "+ object-observe-lite.min.js",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__array_observe_lazy_patch__.js",
		    "M3 性能可修项（arrMs 1.47\u00d7）：polyfill eager 税（无观察者时每变更仍构造记录对象）。"
		        + "wrapper 的 _original 属性保存原生 → bootstrap restore 原生 + 4 个 observe API "
		        + "挂 lazy 访问器，首次访问重装同实例 wrapper。上游无任何 JS 消费者（全量 grep 实证）；"
		        + "Pro 亦 eager 但 observe() 前变更本无投递 → 语义等价。f3 探针实证属性位/往返/端到端",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "http.__okhttp__.setMaxRetries / setTimeout",
		    "__$http__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_17); Java: com.stardust.lormerex.core.http.MutableOkHttp"
		        + "#setMaxRetries/#setTimeout",
		    InjectMode.BRIDGE_ONLY,
		    null,
		    "LormeRex6 MutableOkHttp 无 Pro 式 setter；Kotlin OkHttpProCompatBridge（FunctionObject + READONLY 覆盖）；JS 补丁资产已删（审计 A1）",
		    null, null, 192),
		/* ---- INJECT_PRO_JS ---- */
		new RhinoModuleDescriptor(
		    "$work_manager",
		    "__$work_manager__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_6, packed index 0x27)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__work_manager__.js",
		    "Pro JS 导出 TimedTask/IntentTask API（$tasks 构造器）；全局名 $work_manager",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$notifications",
		    "__$notifications__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_9, packed index 0x24)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__notifications__.js",
		    "ScriptNotification + NotificationCompat 包装",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$settings",
		    "__$settings__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_24, packed index 0x09)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__settings__.js",
		    "com.stardust.lormerex.core.pref.Pref 键映射；lazy resolvePrefBackend：Pro isEnabled/setEnabled 或 org.lormerex getBoolean/putBoolean",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$zip",
		    "__$zip__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_23, packed index 0x0A)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__zip__.js",
		    "net.lingala.zip4j ZipFile 包装；$debug.dumpAndSendHprof 依赖本模块",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$crypto",
		    "__$crypto__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_15, packed index 0x18)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__crypto__.js",
		    "com.stardust.lormerex.core.cypto.Crypto。2026-08-31 复测：上游 Java $crypto 无函数形态 "
		        + "digest（Kotlin 属性/成员名偏移），lazy bootstrap 的 shouldDefine 判定上游已定义"
		        + "即跳过 → Pro 024 模块未覆盖；以 digest 为判据成员强制覆盖（$base64/$automator/"
		        + "$images/$continuation 的成员经 shell 复制可用，无需此判据）",
		    null, "digest", 64),
		new RhinoModuleDescriptor(
		    "$base64",
		    "__$base64__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_12, packed index 0x1B)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__base64__.js",
		    "android.util.Base64 包装",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$remote",
		    "N/A (zhiliu F6)",
		    "docs/remote-soul-author-guide.md; pojie/\uff0825\uff09DEV-PLAN-LATEST.md A1",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__remote__.js",
		    "F6 灵魂上云：$remote.get/exec；INJECT_PRO_JS；会话上下文 "
		        + "__zhiliu_remote_ctx.json；离线仅凭证",
		    null, null, 192),
		new RhinoModuleDescriptor(
		    "$ocr",
		    "__$ocr__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_14, packed index 0x19); v8 ocr.js 为 Node 版（OUT OF SCOPE）",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__ocr__.js",
		    "Rhino 内置 Paddle OCR 包装（com.stardust.lormerex.runtime.api.OCR）；"
		        + "与 MLKit 插件 org.lormerex.autojspro.plugin.mlkit.ocr 不同；"
		        + "上游 LormeRex6 的 $ocr 是 Augmentable Ocr 实例（detect/tap/recognizeText/summary/mode，"
		        + "无 Pro 的 create 工厂）。"
		        + "2026-09-01 复测：lazy defineLazy 对上游非 configurable 的 $ocr 属性重定义必然抛 "
		        + "TypeError（\"无法将 $ocr 的 configurable 属性由 false 修改为 true\"）→ "
		        + "改 eager patch 就地增强（模块体幂等：上游已含 create 时直接返回，不重定义全局属性，"
		        + "只补 create(options)/OCRResult/clickCenter 成员）。隔离实验确认：toHex 回归与 $ocr 无关"
		        + "（$ocr 回 lazy 后复现依旧），真因是 alias patch 链遍历丢 Java 原型（见 __dollar_aliases_patch__.js）。"
		        + "**OCRResult 构造器契约（2026-11-14 修复）**：Pro 原文为 OCRResult(javaObject, params)"
		        + "（params 缺省回退 javaObject）——MLKit 插件 index-rhino.js 以两参形态 "
		        + "new OCRResult(element, {confidence/text/bounds/...}) 调用；旧单参实现把 element 当 params，"
		        + ".text 靠 bean 访问 getText() 侥幸成立、.bounds 因 getBoundingBox() 不匹配 bean 名恒 undefined "
		        + "→ main1.js「无法调用 undefined 的方法 centerX」（.123 IN2010 SDK33 实证，Pro 无此问题）。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		/* ---- 隔离进程 → 主进程桥接 ---- */
		new RhinoModuleDescriptor(
		    "click / automator 手势桥（isolated → 主进程宿主模板）",
		    "N/A (host compat)",
		    "LormeRex6 Automator.kt 伴生 click（L92-128）+ SimpleActionAutomator；"
		        + "隔离缺陷：AccessibilityTool.hasService() → Settings.Secure → AMS 硬拒 getContentProvider",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__automation_bridge__.js",
		    "2026-10-25：isolatedProcess 与 :script 内 automator/a11y 操作无法直达无障碍（AMS 禁 isolated 的 "
		        + "ContentProvider；a11y 只绑定主进程，子进程 hasInstance 恒 null）→ 结构化 JSON 经 "
		        + "IAutomationSink 转发主进程，由主进程上游引擎执行宿主固定模板。生效判据 "
		        + "hostActive() = Process.isIsolated() || IsolatedAutomationHost.available()"
		        + "（主进程两者皆 false → 直通原函数）。P1 手势面：全局 16 个 op（原文实参转发，宿主零语义复刻）"
		        + "+ $automator 整数同形方法；P2 选择器族；P3 服务态查询/等待；"
		        + "P4（2026-10-25）auto()/auto.start()/auto.service 门面（用户报障：已开无障碍仍跳设置页"
		        + "——子进程hasInstance 恒 null 触发上游 launchSettings）。"
		        + "每执行重打（上游重 augment）。详见 EXTENSIONS §14。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "files 沙箱门面（isolated → 主进程沙箱 + FD 通道）",
		    "N/A (host compat)",
		    "LormeRex6 org.lormerex.lormerex.runtime.api.Files + PFiles"
		        + "（isolated 内私有目录 EACCES，J-1-1 探针证据）+ "
		        + "PReadableTextFile/PWritableTextFile 句柄语义",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__automation_bridge_files__.js",
		    "2026-10-28 C5 ①：isolatedProcess 独立 UID 下脚本 files.* 全废（内核 EACCES）→ "
		        + "元数据 15 op 经 IFileSink.op 转发主进程沙箱（路径闸 canonicalFile 收口，只回标量/数组）；"
		        + "内容 op（open/read/write/append/readBytes/writeBytes/appendBytes）经 IFileSink.open "
		        + "一次 RPC 换已打开 FD，读写 close 全在 isolate 进程本地完成"
		        + "（IsolatedFileHandles），内容不过 Binder、无 1MB 事务上限。"
		        + "生效判据 fileAvailable() = isolated && sink 已注入；:script 与主进程恒 false → "
		        + "补丁首行返回，files 保持上游原生全量（两进程差异入 EXTENSIONS §14 台账）。"
		        + "未覆盖成员经原型链直通上游原对象（Object.create(orig)，零行为变化）。每执行重打。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "captureScreen 字节流门面（isolated/:script → 主进程捕获 + PFD 管道）",
		    "N/A (host compat)",
		    "LormeRex6 org.lormerex.lormerex.runtime.api.augment.images.Images + "
		        + "core.image.ImageWrapper.ofBitmap/saveTo；隔离缺陷：MediaProjection 授权需 Activity、"
		        + "a11y 服务只绑定主进程 → 子进程捕获恒 null",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__automation_bridge_stream__.js",
		    "2026-10-29 C5 ②：子进程（isolated / :script，两者都无 a11y 实例且无法申请投影授权）内 "
		        + "captureScreen / requestScreenCapture(Async) / images.stopScreenCapture / "
		        + "images.getScreenCaptureOptions / automator.captureScreen 经 IStreamSink 由主进程捕获"
		        + "并编码，编码字节经 ParcelFileDescriptor 管道回传（不进 Binder 事务，单帧上限 64MB），"
		        + "isolate 侧 BitmapFactory.decodeByteArray → ImageWrapper；captureScreen(path) 走 C5 ① "
		        + "files 门面落盘（上游 saveTo 的 mkdirs 由 files.ensureDir 复现）。"
		        + "生效判据 streamAvailable()；主进程恒 false → 补丁首行返回，images 保持上游原生。"
		        + "台账（EXTENSIONS §14）：宿主投影与滚动步组件共用单例、尺寸按 requestScreenCapture 实参"
		        + "尽力缩放、landscape 实参不参与、isAsync 事件推送不在本通道。每执行重打。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "auto.registerEvent / events.observeToast / observeKey 事件推送门面"
		        + "（子进程 → 主进程 a11y 注册 + oneway 帧回推）",
		    "N/A (host compat)",
		    "LormeRex6 org.lormerex.lormerex.runtime.api.augment.automator.SimpleActionAutomator"
		        + "（registerEvent/removeEvent 伴生回调接口）+ org.lormerex.lormerex.core.eventloop.Events"
		        + "（observeToast/observeKey/onKeyEvent/recycle）+ core.a11y.AccessibilityService"
		        + "（eventBox/onAccessibilityEvent/onKeyEvent）；隔离缺陷：a11y 服务只绑定主进程，"
		        + "子进程 instance 恒 null",
		    InjectMode.BRIDGE_ONLY,
		    "pro_rhino/modules/__automation_bridge_events__.js",
		    "2026-10-29 C5 ③：`auto.registerEvent(TYPE_*, cb)` / `events.observeToast()` / "
		        + "`events.observeKey()` 都要求本进程持有 a11y 服务（isolated 内 ensureService 直接 "
		        + "SecurityException；:script 内 hasInstance 恒 false）。监听器是 JS 函数，物理不可跨进程"
		        + " → 子进程只报事件名，主进程 AutomationEventHub 在自己的 a11y 服务上注册，事件到达经 "
		        + "oneway IEventPushCallback.onEvent 推 ≤8KB 结构化帧；子进程派发线程（threads.start，"
		        + "200ms 轮询 nextEventFrame）还原成上游同形对象后调用脚本监听器。"
		        + "生效判据 eventAvailable()（sink 已注入；主进程恒 false → 补丁首行返回）。"
		        + "台账（EXTENSIONS §14.11）：回调线程=派发线程、raw 事件 action/source 不可还原、"
		        + "toast 为同形普通对象、key 订阅前提（a11y 配置含 flagRequestFilterKeyEvents）"
		        + "在 API ≥ 30 由上游 AAR 的 xml-v30 变体满足、API < 30 默认变体已对齐，"
		        + "是否真出帧取决于设备是否把按键投递到 a11y（实测记录 keyCount）、每会话 16 事件名上限、"
		        + "主进程 20 帧/秒限速超限丢弃；observeNotification/observeTouch/gesture/auto.stateListener "
		        + "不在本批。每执行重打。",
		    Collections.singleton(EngineMode.ALWAYS_ON_ENGINE),
		    null, 128),
		new RhinoModuleDescriptor(
		    "$debug",
		    "__$debug__.js",
		    "autojspro/LormerexPro/smali_classes4/okhttp3/internal/io/\u0a5c.smali "
		        + "(pswitch_1c, packed index 0x12)",
		    InjectMode.INJECT_PRO_JS,
		    "pro_rhino/modules/__debug__.js",
		    "Hprof/内存泄漏检测；dumpAndSendHprof 依赖 $zip/$files/$app。"
		        + "M3（2026-09-02）：getStackTrace 由 Pro 017 逐字的 runtime.getStackTraceOfAnyError 成员转发"
		        + "改为自包含类静态调用（runtime 包装器被 Rhino fork 密封，成员路径物理不可行——见 "
		        + "runtime.getStackTraceOfAnyError 条目）",
		    null, null, 192),
		/* ---- UPSTREAM ---- */
		new RhinoModuleDescriptor(
		    "plugins.load(org.lormerex.autojspro.plugin.mlkit.ocr)",
		    "N/A",
		    "autojspro/LormerexPro/assets/sample/中文/文字识别(OCR)/截图并识别文字(MLKitOCR).js",
		    InjectMode.UPSTREAM,
		    null,
		    "LormeRex6 org.lormerex.lormerex.runtime.api.Plugins（@Reference Pro 9.3.11）",
		    null,
		    null, 208),
		new RhinoModuleDescriptor(
		    "plugins.load(org.lormerex.plugin.ffmpeg)",
		    "N/A",
		    "http://lormerex.cc/blog/ffmpeg-plugin.html; "
		        + "autojspro/LormerexPro/assets/sample/中文/任务/视频文件提取mp3文件.js",
		    InjectMode.UPSTREAM,
		    null,
		    "官方插件市场安装 org.lormerex.plugin.ffmpeg",
		    null,
		    null, 208),
		new RhinoModuleDescriptor(
		    "require('__bridges__') 模块根注入",
		    "__bridges__.js（Pro 031___bridges__.js）",
		    "autojspro-dissection/modules/031___bridges__.js L1-77（导出 bridges.call/toArray/asArray/"
		        + "toString 四函数；wrap 为模块私有辅助，Pro 侧同样不导出）",
		    InjectMode.INJECT_PRO_JS,
		    "modules/__bridges__.js",
		    "注入上游 CommonJS 模块根 assets/modules/（非 pro_rhino lazy 资产，由引擎 "
		        + "RequireBuilder 直接解析）；c3_08 宿主实测 Module \"__bridges__\" not found "
		        + "确认缺口；$work_manager/$zip/$app 等 Pro 资产 require 依赖",
		    null, null, 192));
		// Collects the injected-JS view as a raw ArrayList, so the element type is only checked by
		// the cast in the loop. Worked example: INJECT_PRO_JS occurs 10 times among the 31
		// entries. Nine of those have a path under "pro_rhino/modules/". The "__bridges__" entry
		// uses "modules/__bridges__.js", fails the prefix test and is left out.
		ArrayList injectProList = new ArrayList();
		// Walks patches in declaration order. The list is fixed-size and nothing is added to it
		// here, so the iterator cannot meet a structural change mid-scan.
		Iterator iterator = patches.iterator();
		while (iterator.hasNext()) {
			// The element is kept as Object so the exact reference taken from patches is what gets
			// added. The derived lists therefore share descriptor instances with the catalogue
			// instead of holding copies.
			Object element = iterator.next();
			// The cast succeeds for every element because the catalogue is built only from
			// RhinoModuleDescriptor constructors. Anything else in it would throw
			// ClassCastException during class initialization.
			RhinoModuleDescriptor descriptor = (RhinoModuleDescriptor) element;
			// Three tests in a fixed order. The enum is compared by identity. The null check comes
			// before startsWith so that a descriptor without an asset cannot throw
			// NullPointerException. The prefix match is literal and case-sensitive, so a path such
			// as "modules/…" or "Pro_rhino/…" does not qualify.
			if (descriptor.getLormeRex6Coverage() == InjectMode.INJECT_PRO_JS && descriptor.getHostAssetPath() != null
					&& descriptor.getHostAssetPath().startsWith("pro_rhino/")) {
				// Appends in scan order, so for example "$work_manager" lands before
				// "$notifications" exactly as they are declared.
				injectProList.add(element);
			}
		}
		// Publishes the collected list. In order it holds $power_manager, $work_manager,
		// $notifications, $settings, $zip, $crypto, $base64, $remote and $debug.
		injectProPatches = injectProList;
		// Intermediate list for bridge-only entries. It is not stored in any field, so after
		// initialization it survives only through the filtered copy assigned to bridgeOnlyPatches.
		ArrayList bridgeOnlyList = new ArrayList();
		// Second full pass over the catalogue, independent of the first one. Its result depends
		// only on each entry's mode and asset path, never on the injected-JS list.
		Iterator iterator2 = patches.iterator();
		while (iterator2.hasNext()) {
			Object element2 = iterator2.next();
			// Same single cast as in the first pass. It holds for the same reason: every catalogue
			// element is a descriptor.
			RhinoModuleDescriptor descriptor2 = (RhinoModuleDescriptor) element2;
			// Unlike the injected-JS filter, this one imposes no path prefix. Worked example: 19
			// entries are BRIDGE_ONLY, and three of them have a null asset path. Those three are
			// the stack-trace entry, the screen-capture prep entry and the HTTP setter entry. The
			// remaining 16 go into the intermediate list, and each of their paths happens to lie
			// under "pro_rhino/modules/".
			if (descriptor2.getLormeRex6Coverage() == InjectMode.BRIDGE_ONLY && descriptor2.getHostAssetPath() != null) {
				// Declaration order is preserved here too. This matters for the dollar-alias
				// patch, whose notes require it to follow the $automator takeScreenshot patch; it
				// stays after that patch in the resulting list.
				bridgeOnlyList.add(element2);
			}
		}
		// Copies only the reference, so this must run after injectProPatches has been assigned. No
		// new list is built and no element is copied.
		injectProAlias = injectProPatches;
		// Filters the intermediate bridge-only list rather than the whole catalogue. Every
		// surviving entry therefore already satisfies the BRIDGE_ONLY and non-null-path tests, and
		// this pass only adds the plugins exclusion.
		ArrayList bridgeOnlyNoPlugins = new ArrayList();
		// Iterates the intermediate list in the order it was filled, which is catalogue order, so
		// no reordering happens between the two bridge-only stages.
		Iterator iterator3 = bridgeOnlyList.iterator();
		while (iterator3.hasNext()) {
			Object element3 = iterator3.next();
			RhinoModuleDescriptor descriptor3 = (RhinoModuleDescriptor) element3;
			// Keeps an entry when it has no path, or when the path does not contain "__plugins__"
			// anywhere. The match is a plain substring test, not a file-name comparison. With the
			// current data only "pro_rhino/modules/__plugins__.js" matches, which takes the count
			// from 16 to 15. That $plugins descriptor still remains in patches.
			if (descriptor3.getHostAssetPath() == null || !descriptor3.getHostAssetPath().contains("__plugins__")) {
				// Adds the same shared descriptor instance, keeping the relative order inherited
				// from the intermediate list.
				bridgeOnlyNoPlugins.add(element3);
			}
		}
		// Publishes the final bridge-only view. In order: the @drawable, ui proxy, disableSelf and
		// timer patches; the $automator, clearCache, dollar-alias, storages.contains, util.format
		// and observe patches; then $ocr and the click, files, captureScreen and event bridges.
		bridgeOnlyPatches = bridgeOnlyNoPlugins;
	}
}
