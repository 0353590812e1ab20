/*
 * Checks the local SQLite layer under Robolectric. The schema must hold the six tb_ tables. A
 * group, an image and an OCR line saved through their DAOs must be found again through the group
 * and through the line's content. Company and tag names are written encoded but read and matched
 * as plain text. Where a test must see the stored value itself, it reads raw columns through the
 * helper's readable database.
 */
package com.zenrerix.library_base.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.LinesBeanDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs raw SQL on the helper's readable database and returns the first column of every row as
     * a string, so the test sees values as stored rather than as the DAOs decode them; no rows
     * gives an empty list.
     */
    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.getHelper(context).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void storesAndFindsAnImageWithItsGroupAndOcrLines() {
        // The backslash escapes the underscore, which LIKE would otherwise match as any single
        // character, and order by name fixes the expected order.
        assertEquals(List.of("tb_companyinfo", "tb_dir", "tb_image", "tb_imgtag", "tb_lines", "tb_seri"),
                column("select name from sqlite_master where type = 'table' and name like 'tb\\_%' escape '\\' order by name"));

        PoolDirDao dirDao = new PoolDirDao(context);
        PoolDir dir = new PoolDir();
        dir.setName("照片流");
        dirDao.add(dir);

        PoolImageDao imageDao = new PoolImageDao(context);
        PoolImage image = new PoolImage();
        image.setPicPath("/data/ori_1.jpg");
        image.setThumPath("/data/thum_1.jpg");
        image.setPoolDir(dir);
        image.setDate(new Date());
        imageDao.add(image);

        LinesBeanDao linesDao = new LinesBeanDao(context);
        LinesBean line = new LinesBean();
        line.setSn_Inner(2);
        line.setContent("12345678");
        line.setX(10f);
        line.setPoolImage(image);
        linesDao.add(line);

        // The group is read back through its DAO rather than passing the local object, so the
        // lookup runs on the stored row.
        List<PoolImage> found = PoolImageDao.getDirImageList(dirDao.getListUser().get(0));
        assertEquals(1, found.size());
        PoolImage stored = found.get(0);
        assertEquals("/data/ori_1.jpg", stored.getPicPath());
        assertEquals("照片流", stored.getPoolDir().getName());
        assertEquals("12345678", stored.getLinesBeanList().iterator().next().getContent());

        // Looks the line up by its content and its Sn_Inner of 2, both as set above, and expects
        // that one line with its x of 10.
        List<LinesBean> lines = LinesBeanDao.queryLineList("12345678", 2);
        assertEquals(1, lines.size());
        assertEquals(10f, lines.get(0).getX(), 0f);
        assertEquals(1, LinesBeanDao.queryLineListByImage(stored).size());
    }

    @Test
    public void companyInfoIsStoredEncodedAndReadBackPlain() {
        CompanyInfoDao dao = new CompanyInfoDao(context);
        CompanyInfo info = new CompanyInfo();
        info.setCompanyName("北京影像有限公司");
        info.setCompanyTaxNo("91110000");
        dao.add(info);

        List<String> stored = column("select companyName from tb_companyinfo");
        assertEquals(1, stored.size());
        // The raw column must hold Base64 of the name's UTF-8 bytes, while getCompanyInfoById
        // below must return it plain.
        assertEquals("北京影像有限公司", new String(Base64.getDecoder().decode(stored.get(0)), StandardCharsets.UTF_8));
        CompanyInfo read = dao.getCompanyInfoById(info.getId());
        assertEquals("北京影像有限公司", read.getCompanyName());
        assertEquals("91110000", read.getCompanyTaxNo());
        assertNull(read.getOtherInfo());
    }

    @Test
    public void aStoredTagIsFoundByItsPlainName() {
        ImageTagDao dao = new ImageTagDao(context);
        ImageTag tag = new ImageTag();
        tag.setName("发票");
        dao.add(tag);
        // queryExist gives a count: 1 for the stored name, 0 for one never added.
        assertEquals(1, dao.queryExist("发票"));
        assertEquals(0, dao.queryExist("单据"));
    }
}
