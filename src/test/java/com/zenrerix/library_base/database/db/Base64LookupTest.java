/*
 * Adds one row each through the tag, company and serial-number DAOs, then looks each one up by the
 * plain text it was set with. Each lookup must therefore encode its argument the same way the
 * setters encode what is stored.
 */
package com.zenrerix.library_base.database.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolSeriNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Names stored Base64 by their setters are found by the plain text the callers pass. */
@RunWith(RobolectricTestRunner.class)
public class Base64LookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void plainNamesFindTheEncodedRows() {
        ImageTag tag = new ImageTag();
        tag.setName("发票");
        new ImageTagDao(context).add(tag);
        assertEquals(1, new ImageTagDao(context).queryExist("发票"));

        CompanyInfo info = new CompanyInfo();
        info.setCompanyName("北京某某公司");
        new CompanyInfoDao(context).add(info);
        assertEquals(1, new CompanyInfoDao(context).queryCompanyInfoByName("北京某某公司").size());

        PoolSeriNo seriNo = new PoolSeriNo();
        seriNo.setSeriNo("S2024001");
        new PoolSeriNoDao(context).add(seriNo);
        // The row must be found, and its getter must give the serial number back plain.
        assertEquals("S2024001", new PoolSeriNoDao(context).getSeriNoByNo("S2024001").getSeriNo());
    }
}
