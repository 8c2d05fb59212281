/*
 * Carries one chosen category of streams, tied to a connection and a country, and writes it into
 * an Android Parcel so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must go through the fields in the same order, because the Parcel stores
 * values without their names.
 */
package com.video.tv.player.models

import android.os.Parcel
import android.os.Parcelable

import com.dorvobex.purplesdk.sdknums.PSStreamType

data class SelectedCategoryModel(
    var uid: Long = 0,
    var connectionId: Long = 0L,
    var categoryIndex: Int = 0,
    var categoryId: String? = null,
    var countryIndex: Int = 0,
    var categoryName: String? = null,
    var streamType: PSStreamType = PSStreamType.DEFAULT,
    val countryName: String? = null,
    val countryCode: String? = null,
    val categoryImage: String? = null,
    val countryNameByCatId: String? = null,
    val countryCodeByCatId: String? = null,
    var parental_control: Boolean = false,
    var isCatchupCategory: Boolean = false,
    var hidden: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeLong(connectionId)
        parcel.writeInt(categoryIndex)
        parcel.writeString(categoryId)
        parcel.writeInt(countryIndex)
        parcel.writeString(categoryName)
        // The stream type is stored by its enum name; on reading, valueOf turns it back into a
        // constant and throws if the name matches no PSStreamType constant.
        parcel.writeString(streamType.name)
        parcel.writeString(countryName)
        parcel.writeString(countryCode)
        parcel.writeString(categoryImage)
        parcel.writeString(countryNameByCatId)
        parcel.writeString(countryCodeByCatId)
        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (parental_control) 1 else 0)
        parcel.writeInt(if (isCatchupCategory) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SelectedCategoryModel> {
        /**
         * Values are read by position in the order they were written: for example, the third read,
         * an Int, becomes categoryIndex. A null stream type name makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): SelectedCategoryModel {
            return SelectedCategoryModel(
                parcel.readLong(), parcel.readLong(), parcel.readInt(),
                parcel.readString(), parcel.readInt(), parcel.readString(),
                PSStreamType.valueOf(parcel.readString()!!), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectedCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
