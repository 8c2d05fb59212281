package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * The category settings page's list: every category of one kind from the database, hidden and
 * locked ones included; hiding or locking one flips its flag and reloads the list.
 */
class HiddenCategoryViewModel : ViewModel() {

    private val list = MutableLiveData<List<CategoryModel>?>()
    private var streamType = PSStreamType.LIVE

    val categories: LiveData<List<CategoryModel>?> = list

    fun loadCategories(type: PSStreamType) {
        streamType = type
        PurpleSDK.db.category().getAllCategory(type, isHidden = false) { list.value = it }
    }

    fun hideCategory(category: CategoryModel) =
        PurpleSDK.db.category().setHidden(category, !category.hidden) { loadCategories(streamType) }

    fun lockCategory(category: CategoryModel) =
        PurpleSDK.db.category().setParentalControl(category, !category.parental_control) { loadCategories(streamType) }
}
