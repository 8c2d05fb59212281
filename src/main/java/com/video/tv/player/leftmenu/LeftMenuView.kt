/*
 * A vertical side menu built on a leanback grid. setMenus must run first, because it creates the
 * adapter and fills menuItems, which most other methods use. openMenuAndFocus waits 100 ms, then
 * shows item text, makes the grid focusable and focuses the item last recorded by
 * onMenuFocusChanged. setupMenuClosedUI hides the text and, by default, blocks focus. Clicks pass
 * to menuItemClick, and adapter updates carry numeric payloads: 100 for text, 200 for selection,
 * 300 for a single refresh and 400 for a context change.
 */
package com.video.tv.player.leftmenu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseGridView
import androidx.lifecycle.LifecycleOwner
import com.video.tv.player.R
import com.video.tv.player.utils.AppData
import io.nn.neun.LeftMenuAdapter
import io.nn.neun.LeftMenuItem
import io.nn.neun.LeftMenuItemClickListener
import io.nn.neun.LeftMenuViewBinding
import io.nn.neun.applyInsetsPadding
import io.nn.neun.setVerticalMargin

class LeftMenuView : LinearLayout {
    private lateinit var binding: LeftMenuViewBinding
    private var context: Context? = null
    var menuItemClick: LeftMenuItemClickListener? = null
    /**
     * Set by openMenuAndFocus, setMenuExpanded and setupMenuClosedUI, and reported by
     * isMenuExpanded.
     */
    private var menuExpanded = false
    private var focusPosition = 1
    private var focusRequested = false
    private var focusedView: View? = null
    /**
     * Holds the same item objects as the adapter's list. Flags are changed here and the adapter is
     * notified by index, so indices must match the adapter's order.
     */
    private val menuItems = mutableListOf<LeftMenuItem>()
    private lateinit var leftMenuAdapter: LeftMenuAdapter
    /**
     * This is an id, not an index. It starts at 1 and decides which item scrollToAndFocus focuses.
     */
    private var selectedMenuId = 1
    private var isAnimating = false

    companion object {
        const val TAG = "LeftMenuView2"
        const val STATE_0 = 0
        const val STATE_1 = 1
        const val STATE_2 = 2
        const val STATE_3 = 3
        const val STATE_4 = 4
        const val STATE_5 = 5
        const val STATE_6 = 6
        const val STATE_7 = 7
        const val STATE_8 = 8
        const val STATE_9 = 9
        const val STATE_10 = 10
        const val STATE_11 = 11
    }

    constructor(context: Context) : super(context) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setupMenuUI(context)
    }

    /**
     * Shows the text of every item and rebinds each one by index. deselectAllMenus undoes this
     * with the same payload.
     */
    private fun setMenusText(stateBg: Int) {
        menuItems.forEachIndexed { index, menu ->
            menu.isTextVisible = true
            // The payload tells the adapter which part of the item changed
            leftMenuAdapter.notifyItemChanged(
                index,
                100
            )
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setupMenuUI(context: Context) {
        this.context = context
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.surface1))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LeftMenuViewBinding.inflate(inflater, this)

        // Setup RecyclerView
        binding.gridView.apply {
            verticalSpacing = 0
            focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ITEM
            isScrollEnabled = false
        }
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
    }

    fun getMenuItems(): List<LeftMenuItem> {
        // Reads the adapter rather than menuItems, and throws if setMenus has not yet created the
        // adapter.
        return leftMenuAdapter.currentList
    }

    fun setMenuFocusable(status: Boolean) {
        isFocusable = status
        setAllFocusable(status)
    }

    fun openMenuAndFocus(id: Int, isSideMenu: Boolean) {
        menuExpanded = true
        // The menu counts as expanded at once, but focusing runs on the main thread 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToAndFocus(id)
        }, 100)
    }

    /**
     * The item focused is the one whose id equals selectedMenuId. Example: with ids 1, 2, 3 and
     * selectedMenuId 2, index 1 is selected, and its view requests focus once its holder is ready.
     * If no id matches, the text is still shown but nothing gets focus.
     */
    private fun scrollToAndFocus(id: Int) {
        setMenusText(id)
        // This must come before the focus request, because while descendants are blocked no item
        // view can take focus.
        setMenuFocusable(true)
        val findIndex = menuItems.indexOfFirst {
            it.id == selectedMenuId
        }
        if (findIndex != -1) binding.gridView.setSelectedPosition(findIndex) { holder ->
            holder.itemView.requestFocus()
        }
    }

    fun findMenuById(id: Int): LeftMenuItem? {
        val menu = getMenuItems().firstOrNull {
            it.id == id
        }
        return menu
    }

    fun resetState() {
    }

    fun isMenuExpanded(): Boolean {
        return menuExpanded
    }

    fun refreshItem(index: Int) {
        leftMenuAdapter.notifyItemChanged(index, 300)
    }

    /**
     * On gaining focus, only the item whose id matches selectedMenu is marked selected, and every
     * item is rebound with payload 200. The id is then stored for the next open. Losing focus only
     * clears focusRequested.
     */
    fun onMenuFocusChanged(v: View?, hasFocus: Boolean, selectedMenu: LeftMenuItem) {
        focusRequested = false
        if (hasFocus) {
            focusedView = v
            menuItems.forEachIndexed { index, menuModel ->
                menuModel.isSelected = menuModel.id == selectedMenu.id
                leftMenuAdapter.notifyItemChanged(
                    index, 200
                )
            }
            clearSelectionHighlight()
            selectedMenuId = selectedMenu.id
        }
    }

    fun deselectAllMenus() {
        menuItems.forEachIndexed { index, menuModel ->
            menuModel.isTextVisible = false
            leftMenuAdapter.notifyItemChanged(
                index, 100
            )
        }
    }

    fun scrollToPosition(index: Int) {
        binding.gridView.layoutManager?.scrollToPosition(index)
    }

    fun setMenus(app: AppData, list: ArrayList<LeftMenuItem>) {
        val isTV = app.isTvMode()
        // Each call builds a new adapter. The logo is GONE on TV, so it takes no space, and
        // INVISIBLE otherwise, so it keeps its space.
        leftMenuAdapter = LeftMenuAdapter(
            isAndroidTV = isTV,
            listener = ItemClickListener()
        )
        if (isTV) {
            binding.imgLogo.setVisibility(View.GONE)
        } else {
            binding.imgLogo.setVisibility(View.INVISIBLE)
        }
        binding.gridView.applyInsetsPadding()
        binding.gridView.setVerticalMargin(R.dimen.safe_vertical_margin_mobile)
        binding.gridView.setAdapter(leftMenuAdapter)
        menuItems.clear()
        menuItems.addAll(list)
        // toList gives the adapter its own list of the same objects, so flags set through
        // menuItems also appear in the adapter's items.
        leftMenuAdapter.submitList(list.toList())
    }

    /**
     * When true, the items can take focus ahead of the grid itself. When false, no item can take
     * focus.
     */
    fun setAllFocusable(status: Boolean) {
        binding.gridView.isFocusable = status
        if (status) {
            binding.gridView.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        } else {
            binding.gridView.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        }
    }

    /**
     * Focuses by position, not by selectedMenuId. With no argument, it focuses the first item.
     */
    fun setFocus(pos: Int = 0) {
        binding.gridView.setSelectedPosition(pos) { holder -> holder.itemView.requestFocus() }
    }

    @SuppressLint("NewApi")
    fun clearSelectionHighlight() {
        // No-op
    }

    /**
     * Passed to the adapter as its click callback. Each click is forwarded with false as the last
     * argument, and nothing happens while menuItemClick is null.
     */
    private inner class ItemClickListener : (View, LeftMenuItem) -> Unit {
        override fun invoke(itemView: View, data: LeftMenuItem) {
            onItemClick(itemView, data)
        }

        private fun onItemClick(itemView: View, data: LeftMenuItem) {
            menuItemClick?.onMenuItemClick(this@LeftMenuView, itemView, data, false)
        }
    }

    fun setMenuExpanded(value: Boolean) {
        menuExpanded = value
    }

    /**
     * With the default true, focus is also blocked on the menu and its items. Pass false to hide
     * the text but keep the items focusable.
     */
    fun setupMenuClosedUI(isNeedToClearFocus: Boolean = true) {
        menuExpanded = false
        deselectAllMenus()
        if (isNeedToClearFocus) setMenuFocusable(false)
    }

    /**
     * Refreshes the menu adapter with the current context.
     */
    fun refreshMenuContext() {
        // Like the other adapter calls, this requires setMenus to have run.
        leftMenuAdapter.updateContext(getContext())
        leftMenuAdapter.notifyItemRangeChanged(
            0,
            leftMenuAdapter.getItemCount(),
            400
        )
    }
}
