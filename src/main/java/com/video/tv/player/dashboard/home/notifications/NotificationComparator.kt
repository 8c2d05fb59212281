/*
 * Orders notifications by ascending id; compareValues places a null item or null id first.
 */
package com.video.tv.player.dashboard.home.notifications

import com.video.tv.player.models.NotificationData

class NotificationComparator : Comparator<NotificationData> {
    override fun compare(o1: NotificationData?, o2: NotificationData?): Int {
        return compareValues(o1?.id, o2?.id)
    }
}
