package io.nn.neun

import com.video.tv.player.models.VersionChangelog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The update dialog lists the changelog newest first: entries are ordered by version code, descending. */
@RunWith(RobolectricTestRunner::class)
class VersionCodeComparatorTest {
    private fun entry(code: Int) = VersionChangelog("d$code", "t$code", code, "1.$code")

    @Test
    fun changelogIsSortedNewestFirst() {
        val sorted = listOf(entry(3), entry(67), entry(5), VersionChangelog(null, null, version_name = null))
            .sortedWith(VersionCodeComparator())
        assertEquals(listOf(67, 5, 3, -1), sorted.map { it.version_code })
    }
}
