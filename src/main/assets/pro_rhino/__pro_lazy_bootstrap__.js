// Lazy bootstrap of the Pro compat modules. Each "lazy" entry of extra.specJson becomes a global
// that loads pro_rhino/modules/<asset> (through extra.moduleSource) the first time it is read.
// A global the upstream runtime already defines stays, unless it lacks entry.requireMember.
module.exports = function (runtime, global, extra) {
    var spec = JSON.parse(String(extra.specJson));
    spec.forEach(function (entry) {
        if (entry.kind !== 'lazy') return;
        var existing = global[entry.name];
        if (existing !== undefined && (!entry.requireMember || existing[entry.requireMember] !== undefined)) return;
        var loaded = false;
        var value;
        Object.defineProperty(global, entry.name, {
            configurable: true,
            enumerable: false,
            get: function () {
                if (!loaded) {
                    var source = extra.moduleSource(entry.asset);
                    if (source === undefined) throw new Error('Pro module missing: ' + entry.asset);
                    var module = { exports: null };
                    (new Function('module', 'exports', String(source)))(module, module.exports);
                    value = typeof module.exports === 'function' ? module.exports(runtime, global) : module.exports;
                    loaded = true;
                }
                return value;
            },
            set: function (v) {
                value = v;
                loaded = true;
            }
        });
    });
};
