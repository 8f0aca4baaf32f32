/*
 * Holds the model settings as a state flow that is loaded once at construction and written back in
 * full after every change. Ordinary fields go to a private preferences store, and the API key goes
 * to a separate store that is encrypted when one can be created. Each setter updates the flow
 * first and then hands the new value to saveConfig, so uiState and the stored copy stay in step.
 * When settings are loaded, stored model IDs are passed through ModelCatalog's aliases.
 */
package app.llm

import android.content.Context
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.garroro.app.domain.model.ThinkingLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LlmConfig2(context: Context) {

    private val prefs = context.getSharedPreferences("llm_config", Context.MODE_PRIVATE)
    /**
     * This must be declared before _uiState, because load() runs in that field's initializer and
     * reads from and may write to both stores.
     */
    private val secretPrefs = runCatching {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            "llm_secrets",
            masterKey,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }.getOrElse {
        // Fall back to a plain private store when encrypted prefs can't be created.
        Log.w("LlmConfig", "encrypted prefs unavailable, using private store")
        context.getSharedPreferences("llm_secrets", Context.MODE_PRIVATE)
    }

    private val _uiState = MutableStateFlow(load())
    val uiState: StateFlow<LlmConfig> = _uiState.asStateFlow()

    /**
     * The key is returned without surrounding whitespace, but the stored and emitted value keeps
     * exactly what the caller set.
     */
    fun getApiKey(): String = _uiState.value.apiKey.trim()

    fun setApiKey(apiKey: String) {
        _uiState.update { it.copy(apiKey = apiKey) }
        saveConfig(_uiState.value)
    }

    /**
     * Every field is written, not just the one that changed. Lists are stored as newline-joined
     * strings that load() splits with parseLines, so an entry that contains a newline would come
     * back as several entries. Both edits use apply(), which writes asynchronously.
     */
    fun saveConfig(config: LlmConfig) {
        prefs.edit()
            .putString(KEY_BASE_URL, config.baseUrl)
            .putString(KEY_MODEL, config.model)
            .putFloat(KEY_TEMPERATURE, config.temperature)
            .putInt(KEY_MAX_TOKENS, config.maxTokens)
            .putString(KEY_THINKING_LEVEL, config.thinkingLevel.name)
            .putBoolean(KEY_USE_GROUP, config.useGroup)
            .putString(KEY_GROUP_MEMBERS, config.groupMembers.joinToString("\n"))
            .putString(KEY_CUSTOM_MODELS, config.customModels.joinToString("\n"))
            .apply()
        secretPrefs.edit()
            .putString(KEY_API_KEY, config.apiKey)
            .apply()
    }

    fun setBaseUrl(baseUrl: String) {
        _uiState.update { it.copy(baseUrl = baseUrl) }
        saveConfig(_uiState.value)
    }

    /** Applies [transform] to the current settings and stores the result (the model and session panels). */
    fun updateConfig(transform: (LlmConfig) -> LlmConfig) {
        // MutableStateFlow.update may run transform more than once if updates race, so transform
        // should have no side effects.
        _uiState.update(transform)
        saveConfig(_uiState.value)
    }

    fun setModel(model: String) {
        _uiState.update { it.copy(model = model) }
        saveConfig(_uiState.value)
    }

    private fun load(): LlmConfig {
        val apiKey = secretPrefs.getString(KEY_API_KEY, null).orEmpty()
        val baseUrl = prefs.getString(KEY_BASE_URL, null) ?: DEFAULT_BASE_URL
        // A stored alias is mapped to its current ID, and with nothing stored the default model is
        // used.
        val rawModel = prefs.getString(KEY_MODEL, null)?.let { ModelCatalog.migrateModelId(it) } ?: DEFAULT_MODEL
        val temperature = prefs.getFloat(KEY_TEMPERATURE, 0.7f)
        val maxTokens = prefs.getInt(KEY_MAX_TOKENS, 4096)
        val thinkingLevel = ThinkingLevel.fromName(prefs.getString(KEY_THINKING_LEVEL, null))
        val useGroup = prefs.getBoolean(KEY_USE_GROUP, true)
        // Entries are parsed, migrated and de-duplicated. If nothing is stored or nothing survives
        // parsing, the built-in list is used instead, so the group is never empty.
        val groupMembers = prefs.getString(KEY_GROUP_MEMBERS, null)?.let { raw ->
            parseLines(raw).map { ModelCatalog.migrateModelId(it) }.distinct()
        }?.takeIf { it.isNotEmpty() } ?: ModelCatalog.supportedModels
        // Custom entries that migrate to a built-in ID are dropped, so this list never repeats a
        // supported model.
        val customModels = prefs.getString(KEY_CUSTOM_MODELS, null)
            ?.let { parseLines(it).map { model -> ModelCatalog.migrateModelId(model) }
                .distinct()
                .filterNot { it in ModelCatalog.supportedModels } }
            .orEmpty()

        val config = LlmConfig(
            apiKey = apiKey,
            baseUrl = baseUrl,
            model = rawModel,
            temperature = temperature,
            maxTokens = maxTokens,
            thinkingLevel = thinkingLevel,
            useGroup = useGroup,
            groupMembers = groupMembers,
            customModels = customModels,
        )
        // Settings are rewritten only when the store already held some, which persists any
        // migrated IDs. A fresh install stays empty until the first change.
        if (prefs.contains(KEY_MODEL)) {
            saveConfig(config)
        }
        return config
    }

    companion object {
        private const val KEY_API_KEY = "api_key"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_MODEL = "model"
        private const val KEY_TEMPERATURE = "temperature"
        private const val KEY_MAX_TOKENS = "max_tokens"
        private const val KEY_THINKING_LEVEL = "thinking_level"
        private const val KEY_USE_GROUP = "use_group"
        private const val KEY_GROUP_MEMBERS = "group_members"
        private const val KEY_CUSTOM_MODELS = "custom_models"

        const val DEFAULT_BASE_URL = "https://api.deepseek.com"
        const val DEFAULT_MODEL = "deepseek-flash"
        val DEFAULT_MODELS = ModelCatalog.supportedModels

        /**
         * For example, "a\n\n b " yields [a, b], because entries are trimmed and blank lines are
         * dropped.
         */
        private fun parseLines(raw: String): List<String> {
            return raw
                .split('\n')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }
    }
}
