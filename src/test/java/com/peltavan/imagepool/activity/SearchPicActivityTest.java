/*
 * Seeds two tags and two images in the first pool group, gives only the image 甲 a tag, and then
 * drives the search flow the way a user would. The test picks the second tag chip and presses
 * search, then builds SearchResultActivity from the intent the search screen started. The result
 * grid must hold exactly the tagged image. Clicking that image must start CollectPhotoActivity
 * with SHOWPICINDEX set to 1.
 */
package com.peltavan.imagepool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A search by tag lists only the tagged image; the result opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class SearchPicActivityTest {
    @Test
    public void searchByTagFindsOnlyTheTaggedImage() throws Exception {
        ImageTagDao tagDao = new ImageTagDao(Pool.context());
        // The tags are added in this order. The chip check below expects the screen's second chip
        // to be 合同, and the DAO's list at index 1 to be the same tag.
        for (String name : new String[]{"发票", "合同"}) {
            ImageTag tag = new ImageTag();
            tag.setName(name);
            tagDao.add(tag);
        }
        List<PoolDir> dirs = Pool.dirs();
        PoolImage tagged = Pool.image(dirs.get(0), "甲", 1, 210, 297);
        // Index 1 of getAllImageTag is attached here, which matches the tag whose chip is clicked
        // later.
        tagged.setImageTag(tagDao.getAllImageTag().get(1));
        // The tag is set on the object Pool.image returned. updateImage writes it through the DAO
        // so that the stored row carries it.
        new PoolImageDao(Pool.context()).updateImage(tagged);
        // An untagged image in the same group. If the search ignored the tag, the grid would count
        // two and the count check would fail.
        Pool.image(dirs.get(0), "乙", 1, 210, 297);

        Activity search = Robolectric.buildActivity(SearchPicActivity.class).setup().get();
        // Gives the screen's work time to fill the tag list before its child views are read.
        Pool.idle(100);
        RecyclerView tags = search.findViewById(R.id.gv_search_tag);
        // The chip's text is asserted before clicking, so a change in chip order fails here rather
        // than as a wrong search result.
        TextView contract = tags.getChildAt(1).findViewById(R.id.tv_item_tag);
        assertEquals("合同", contract.getText().toString());
        contract.performClick();
        search.findViewById(R.id.btn_search).performClick();

        // Robolectric only records started intents. The result screen is built from this intent so
        // that it receives the search's extras.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // Pool.idle(0) follows because the result screen loads its grid after setup.
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        Pool.idle(0);
        GridView grid = result.findViewById(R.id.gv_result);
        assertEquals(1, grid.getCount());
        assertEquals("甲", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(CollectPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The default 0 means a missing extra fails the check instead of passing by chance.
        assertEquals(1, viewer.getIntExtra(CollectPhotoActivity.SHOWPICINDEX, 0));
    }
}
