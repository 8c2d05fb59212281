package io.nn.neun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The settings screen's state, shared by SettingFragment and the parental-control screens it
 * hosts (they take it from their parent fragment): which parental screen to show next.
 */
class SettingViewModel : ViewModel() {

    private val navigation = MutableLiveData<Int>()

    /** Ids of the screens the parental-control screens ask for (100 set, 101 enter, 102 change PIN, 103 lock categories). */
    fun navigationEvents(): LiveData<Int> = navigation

    fun navigate(screenId: Int) {
        navigation.value = screenId
    }
}

/** The parental-control screens' name for the settings view model they share with their host. */
typealias ParentalControlViewModel = SettingViewModel
