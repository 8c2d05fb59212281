package com.dorvobex.purplesdk.sdkdatabase

import androidx.room.Room
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The live and film screens list what a category holds, what the search box matches and what the
 * user has not hidden, for the signed-in connection only.
 */
@RunWith(RobolectricTestRunner::class)
class PSDatabaseTest {
    private lateinit var db: PSDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PSDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun channel(num: Long, name: String, category: String, hidden: Boolean = false, connection: Long = 1) =
        LiveChannelModel(connectionId = connection, num = num, name = name, stream_id = "$num",
            category_id = category, hidden = hidden)

    @Test
    fun searchWithinCategoryKeepsOrderAndLeavesOutHiddenAndOtherConnections() {
        db.appDesignDao().insertLiveChannels(listOf(
            channel(3, "Sky News", "1"), channel(1, "BBC NEWS", "1"), channel(2, "CNN News", "1", hidden = true),
            channel(4, "News 24", "2"), channel(5, "Euronews", "1", connection = 2), channel(6, "Cartoons", "1")
        ))
        val dao = db.liveChannelDao()
        assertEquals(listOf("BBC NEWS", "Sky News"),
            dao.searchAndSortByCategory(1, "1", "news", showHidden = false, catchupOnly = false).map { it.name })
        assertEquals(listOf("BBC NEWS", "CNN News", "Sky News", "Cartoons"),
            dao.searchAndSortByCategory(1, "1", "", showHidden = true, catchupOnly = false).map { it.name })
        assertEquals(5L, dao.count(1))
    }

    @Test
    fun hiddenCategoriesAndFavouriteFilms() {
        db.categoryDao().insertCategories(listOf(
            CategoryModel(connectionId = 1, categoryIndex = 0, categoryId = "1", categoryName = "News", streamType = PSStreamType.LIVE),
            CategoryModel(connectionId = 1, categoryIndex = 1, categoryId = "2", categoryName = "Adults", streamType = PSStreamType.LIVE, hidden = true),
            CategoryModel(connectionId = 1, categoryIndex = 2, categoryId = "3", categoryName = "Sport", streamType = PSStreamType.LIVE),
            CategoryModel(connectionId = 1, categoryIndex = 0, categoryId = "9", categoryName = "Drama", streamType = PSStreamType.VOD)
        ))
        val categories = db.categoryDao()
        assertEquals(listOf("News", "Sport"),
            categories.getAllCategory(1, PSStreamType.LIVE, showHidden = false, catchupOnly = false, isDesc = false).map { it.categoryName })
        val sport = categories.getAllCategory(1, PSStreamType.LIVE, false, false, false).last()
        categories.updateHidden(sport.uid, true)
        assertEquals(listOf("News"),
            categories.getAllCategory(1, PSStreamType.LIVE, false, false, false).map { it.categoryName })
        assertEquals(listOf("Sport", "Adults", "News"),
            categories.getAllCategory(1, PSStreamType.LIVE, showHidden = true, catchupOnly = false, isDesc = true).map { it.categoryName })

        db.vodDao().insertVodList(listOf(
            VodModel(connectionId = 1, name = "Old", added = "1600000000", favourite = true),
            VodModel(connectionId = 1, name = "New", added = "1700000000", favourite = true),
            VodModel(connectionId = 1, name = "Hidden", added = "1700000001", favourite = true, hidden = true),
            VodModel(connectionId = 1, name = "Plain", added = "1700000002")
        ))
        assertEquals(listOf("New", "Old"), db.vodDao().searchAndSortByFavorite(1).map { it.name })
    }
}
