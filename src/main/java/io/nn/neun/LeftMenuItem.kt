package io.nn.neun

/** One entry of the side menu (LeftMenuView): the section it opens, its label and icon, and its shown state. */
data class LeftMenuItem(
    val id: Int,
    val type: DashboardNewType,
    val title: Int,
    val icon: Int,
    var isTextVisible: Boolean = false,
    var isSelected: Boolean = false
)

/** Told when a side menu entry is clicked. */
interface LeftMenuItemClickListener {
    fun onMenuItemClick(menuView: android.view.View, itemView: android.view.View, item: LeftMenuItem, isLongClick: Boolean)
}
