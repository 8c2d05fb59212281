/*
 * Lays out child views in one of several fixed split-screen arrangements chosen by
 * currentLayoutType. onMeasure sizes each child by writing pixel values into its layout params and
 * then measuring it; onLayout places the children from those measured sizes. Type 1 splits the
 * width into one large left cell and a right column of half-height cells; the other types split
 * the height into a first line and an optional second line, with per-line child counts from
 * getRowChildCount. Both passes read horizontalPadding and verticalPadding as gaps between
 * children, and changing the type triggers a new measure and layout.
 */
package com.video.tv.player.utils.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.video.tv.player.R
import io.nn.neun.LogUtils
import kotlin.math.max
import kotlin.math.min

class FlowLayout : ViewGroup {
    /**
     * Both gaps come from dimension resources in every constructor path; horizontalPadding goes
     * after each child in a line and verticalPadding between lines.
     */
    private var horizontalPadding = 0
    private var verticalPadding = 0
    private var childrenPerLine = 0
    /**
     * The setter calls requestLayout so the next onMeasure writes new sizes into the children's
     * layout params for the chosen type.
     */
    var currentLayoutType = 0
        set(value) {
            field=value
            requestLayout()
        }

    fun setChildrenPerLine(totalChild: Int) {
        childrenPerLine = totalChild
    }

    // Children in the first column for column 1, otherwise in the second column
    fun getColumnChildCount(columnNumber: Int, totalChild: Int): Int {
        // Only type 1 has columns: column 1 holds one child and any other column number gives two;
        // every other type gives 0 for both.
        var maxColumn = 0
        var maxIndex = 0
        if(currentLayoutType==1){
            maxColumn = 2
            maxIndex = 1
        }
        return when (columnNumber) {
            1 -> maxIndex
            else -> maxColumn
        }
    }

    // Children in the first line for line 1, otherwise in the second line
    fun getRowChildCount(lineNumber: Int, totalChild: Int): Int {
        // Type 0 gives 2 then 0, type 2 gives 1 then 2, type 3 gives 1 then 3, type 4 gives 2 and
        // 2, and type 5 gives 3 and 3; any other type gives 0 for both lines.
        var maxColumn = 0
        var maxIndex = 0
        if(currentLayoutType==0){
            maxColumn = 0
            maxIndex = 2
        }else if(currentLayoutType==4){
            maxColumn = 2
            maxIndex = 2
        }else if(currentLayoutType==5){
            maxColumn = 3
            maxIndex = 3
        }
        else if(currentLayoutType==3){
            maxColumn = 3
            maxIndex = 1
        }
        else if(currentLayoutType==2){
            maxColumn = 2
            maxIndex = 1
        }
        return when (lineNumber) {
            1 -> maxIndex
            else -> maxColumn
        }
    }

    constructor(context: Context?) : super(context) {
        readPaddingDimens()
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readPaddingDimens()
    }

    /**
     * Called from both constructor chains, so the gaps are set before the first measure pass.
     */
    fun readPaddingDimens() {
        horizontalPadding =
            resources.getDimensionPixelSize(R.dimen.flowlayout_horizontal_padding)
        verticalPadding =
            resources.getDimensionPixelSize(R.dimen.flowlayout_vertical_padding)
    }

    /**
     * Positions come from the measured sizes, so onMeasure must have run first; GONE children take
     * no position and do not advance x.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        var y = paddingTop


        // Example with a 700 by 400 view, zero paddings and gaps: the first child of 400 by 400
        // goes to (0,0), the second of 300 by 200 fits at (400,0), and the third overflows, so x
        // jumps to 400 and y to 200, stacking it under the second.
        if (currentLayoutType == 1) {


            val layoutWidth = r - l

            val childCount = childCount

            var maxChildHeight = 0
            var maxChildWidth = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {

                    val childWidth = child.measuredWidth
                    val childHeight = child.measuredHeight

                    maxChildHeight = max(childHeight, maxChildHeight)
                    maxChildWidth = max(childWidth, maxChildWidth)

                    if (x + childWidth + paddingRight > layoutWidth) {
                        // On a wrap x returns to the right edge of the widest child seen so far,
                        // which keeps later children in a column beside the large first cell, and
                        // y drops by half the tallest height.
                        x = paddingLeft + horizontalPadding + maxChildWidth
                        y += maxChildHeight / 2 + verticalPadding
                        maxChildHeight = childHeight
                    }

                    child.layout(x, y, x + childWidth, y + childHeight)
                    x += childWidth + horizontalPadding
                }
            }
        } else {
            // Every other type wraps plainly: a child that would pass the right padding starts a
            // new line at paddingLeft.
            val layoutWidth = r - l

            val childCount = childCount

            var maxChildHeight = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {

                    val childWidth = child.measuredWidth
                    val childHeight = child.measuredHeight

                    maxChildHeight = max(childHeight, maxChildHeight)


                    if (x + childWidth + paddingRight > layoutWidth) {
                        x = paddingLeft
                        // The line just finished is as tall as its tallest child, and the wrapping
                        // child starts the new line's running maximum.
                        y += maxChildHeight + verticalPadding
                        maxChildHeight = childHeight
                    }

                    child.layout(x, y, x + childWidth, y + childHeight)
                    x += childWidth + horizontalPadding
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an EXACTLY spec the view takes the given width and height; with AT_MOST it takes
        // the smaller of 100 and the limit, and with UNSPECIFIED it takes 100.
        val width =
            View.resolveSize(100, widthMeasureSpec)
        val height = View.resolveSize(
            100, heightMeasureSpec
        )
        var curLeft = paddingLeft
        var curTop = paddingTop
        var maxChildLineHeight = 0
        var maxChildRowWidth = 0


        // Example with width 700 and height 400 and zero paddings: the first child gets 400 by 400
        // because 700 times 2 over 3.5 is 400, and every later child gets 300 by 200.
        if (currentLayoutType == 1) {
            var maxChildWidth = 0
            val column1 = getColumnChildCount(1, childCount)
            val column2 = getColumnChildCount(2, childCount)
            LogUtils.logger.log("flow1233_count_line1", "$column1 - $column2")
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {
                    // The index counts GONE children too, so hiding an early child does not move
                    // the others into the first column.
                    if (i < column1) {
                        if (column1 == 1) {
                            // The computed sizes are written into the child's own layout params on
                            // every pass, replacing whatever values it had.
                            child.layoutParams.width =
                                ((width * 2 / 3.5) - paddingLeft - paddingRight - horizontalPadding).toInt()
                            child.layoutParams.height =
                                height - (paddingTop * 2) - (verticalPadding * 2)
                            maxChildWidth = ((width * 2 / 3.5)).toInt()
                        } else {
                            child.layoutParams.width =
                                (((width * 2 / 3.5) - paddingLeft - paddingRight - horizontalPadding).toInt())
                            child.layoutParams.height =
                                (height / 2) - (paddingTop * 2) - (verticalPadding * 2)
                            maxChildWidth = (width * 2 / 3.5).toInt()
                        }
                    } else {
                        if (column2 == 1) {
                            child.layoutParams.width =
                                (width - maxChildWidth.toInt() - paddingLeft - paddingRight - horizontalPadding)
                            child.layoutParams.height =
                                height - (paddingTop * 2) - (verticalPadding * 2)
                        } else {
                            child.layoutParams.width =
                                (width - maxChildWidth.toInt() - paddingLeft - paddingRight - horizontalPadding)
                            child.layoutParams.height =
                                (height / 2) - (paddingTop * 2) - (verticalPadding * 2)
                        }
                    }
                    // Because each size written above is a pixel value, getChildMeasureSpec turns
                    // any value of zero or more into an EXACTLY spec of that size whatever the
                    // parent mode.
                    child.measure(
                        getChildMeasureSpec(
                            widthMeasureSpec,
                            0,
                            child.layoutParams.width
                        ),
                        getChildMeasureSpec(
                            heightMeasureSpec,
                            0,
                            child.layoutParams.height
                        )
                    )

                    val childWidth = child.measuredWidth
                    val childHeight = child.measuredHeight

                    LogUtils.logger.log(
                        "flow1233_childHeight",
                        "${childWidth} - $childHeight"
                    )
                    LogUtils.logger.log(
                        "flow1233_childHeight_tota11l",
                        "${curLeft + childWidth + paddingRight}"
                    )
                    maxChildLineHeight = max(childHeight, maxChildLineHeight)
                    maxChildRowWidth = max(childWidth, maxChildRowWidth)


                    // The overflow check mirrors onLayout so the reserved height matches where
                    // children will be placed.
                    if (curLeft + childWidth + paddingRight > width) {
                        curLeft = maxChildRowWidth + paddingLeft
                        curTop += maxChildLineHeight / 2 + verticalPadding
                        maxChildLineHeight = childHeight
                    }
                    curLeft += childWidth + horizontalPadding
                }
            }

        } else {
            var maxChildHeight = 0
            val row1 = getRowChildCount(1, childCount)
            val row2 = getRowChildCount(2, childCount)
            LogUtils.logger.log("flow1233_count_line1", "$row1 - $row2")
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {

                    if (i < row1) {
                        if (row1 == 1) {
                            child.layoutParams.width =
                                (width - paddingLeft - paddingRight - horizontalPadding)
                            child.layoutParams.height =
                                ((height * 2 / 3.5) - (paddingTop * 2) - (verticalPadding * 2)).toInt()
                            maxChildHeight = ((height * 2 / 3.5)).toInt()
                        } else {
                            child.layoutParams.width =
                                (width / row1 - paddingLeft - paddingRight - horizontalPadding)
                            // With no second line the first-line children fill the full height, as
                            // in type 0.
                            if (row2 == 0) {
                                child.layoutParams.height =
                                    (height) - (paddingTop * 2) - (verticalPadding * 2)
                                maxChildHeight = height
                            } else {
                                child.layoutParams.height =
                                    (height / 2) - (paddingTop * 2) - (verticalPadding * 2)
                                maxChildHeight = height / 2
                            }
                        }
                    } else {
                        // With row2 at 0 only the height is changed, so the child keeps whatever
                        // width its layout params held before; types outside 0 to 5 send every
                        // child here.
                        if (row2 == 0) {
                            child.layoutParams.height =
                                height - (paddingTop * 2) - (verticalPadding * 2)
                        } else {
                            if (row2 == 1) {
                                child.layoutParams.width =
                                    (width - paddingLeft - paddingRight - horizontalPadding)
                                child.layoutParams.height =
                                    ((height - (maxChildHeight.toInt()) - (paddingTop * 2) - (verticalPadding * 2)).toInt())
                            } else {
                                child.layoutParams.width =
                                    (width / row2 - paddingLeft - paddingRight - horizontalPadding)
                                child.layoutParams.height =
                                    ((height - (maxChildHeight.toInt()) - (paddingTop * 2) - (verticalPadding * 2)).toInt())
                            }
                        }
                    }
                    child.measure(
                        getChildMeasureSpec(
                            widthMeasureSpec,
                            0,
                            child.layoutParams.width
                        ),
                        getChildMeasureSpec(
                            heightMeasureSpec,
                            0,
                            child.layoutParams.height
                        )
                    )

                    val childWidth = child.measuredWidth
                    val childHeight = child.measuredHeight

                    LogUtils.logger.log(
                        "flow1233_childHeight",
                        "${childWidth} - $childHeight"
                    )
                    LogUtils.logger.log(
                        "flow1233_childHeight_tota11l",
                        "${curLeft + childWidth + paddingRight}"
                    )

                    // This keeps the smaller height, not the larger: after a wrap the running
                    // value starts at the wrapping child's height and then keeps the shortest
                    // height in that line.
                    val mathMax = min(childHeight, maxChildLineHeight)

                    if (curLeft + childWidth + paddingRight > width) {
                        curLeft = paddingLeft
                        curTop += mathMax + verticalPadding
                        maxChildLineHeight = childHeight
                    } else {
                        maxChildLineHeight = mathMax
                    }
                    curLeft += childWidth + horizontalPadding
                }
            }
        }


        // The width is the resolved width from above, while the height is the stacked line total,
        // clamped by the height spec.
        setMeasuredDimension(
            width, View.resolveSize(
                curTop + maxChildLineHeight + paddingBottom,
                heightMeasureSpec
            )
        )
    }
}
