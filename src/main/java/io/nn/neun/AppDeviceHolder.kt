package io.nn.neun

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.AppSettingModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/**
 * The app's one preference store. initialize must run (MyApplication.onCreate) before any read or
 * write. Values other than String, Boolean, Int, Long and Float are kept as Gson JSON.
 */
object AppDeviceHolder {

    /** PrefKeys.KEY_DEVICE_DATA: the activation response (AppDeviceModel) ActivateDeviceActivity saves. */
    private const val KEY_DEVICE_DATA = "KEY_DEVICE_DATA"

    private val gson = Gson()

    lateinit var preferences: SharedPreferences
        private set

    val instance get() = this

    /** One editor kept open for the SDK's writes (PrefsStore.prefEditor); commit() saves them at once. */
    lateinit var prefEditor: SharedPreferences.Editor
        private set

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        prefEditor = preferences.edit()
    }

    fun getString(key: String, default: String? = null): String? = preferences.getString(key, default)

    /** Null when the key was never saved. */
    fun getOptionalString(key: String): String? = getString(key)

    fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    fun getLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    /** A null value removes the key. */
    fun put(key: String, value: Any?) {
        preferences.edit().apply {
            when (value) {
                null -> remove(key)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, gson.toJson(value))
            }
        }.apply()
    }

    fun getAppSetting(): AppSettingModel? = fromJson(PrefKeys.KEY_APP_SETTING, AppSettingModel::class.java)

    fun getAppDevice(): AppDeviceModel? = fromJson(KEY_DEVICE_DATA, AppDeviceModel::class.java)

    /** The saved default live category (PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV); an empty one when none is saved. */
    fun getDefaultCategory(): CategoryModel =
        fromJson(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel::class.java) ?: CategoryModel()

    /** Saves [category] under [key] as JSON. */
    fun saveCategory(key: String, category: CategoryModel) = put(key, category)

    /** The saved activation (getAppDevice) as a property. */
    val appDeviceModel get() = getAppDevice()

    /** The saved panel settings (getAppSetting) as a property. */
    val settings get() = getAppSetting()

    /** Null when the key is missing or its JSON does not parse. */
    private fun <T> fromJson(key: String, type: Class<T>): T? = try {
        getString(key)?.let { gson.fromJson(it, type) }
    } catch (e: Exception) {
        null
    }
}
