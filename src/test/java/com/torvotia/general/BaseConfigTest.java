/*
 * Checks that BaseConfig.getId reads placement ids from SPUtils and that idIsNull treats the value
 * 1 and an absent key as empty.
 */
package com.torvotia.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvotia.general.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ProviderTestRunner.class)
public class BaseConfigTest {

    @Test
    public void idsComeFromSPUtils() {
        // The first call lets BaseConfig do its one-time setup before the value is written, so
        // that setup cannot overwrite the put below.
        BaseConfig.getId("BANNER_PLACEMENT_ID");
        SPUtils.put("BANNER_PLACEMENT_ID", "u1,u2");
        assertEquals("u1,u2", BaseConfig.getId("BANNER_PLACEMENT_ID"));
        assertFalse(BaseConfig.idIsNull("BANNER_PLACEMENT_ID"));
        SPUtils.put("BANNER_PLACEMENT_ID", "1");
        assertTrue(BaseConfig.idIsNull("BANNER_PLACEMENT_ID"));
        assertTrue(BaseConfig.idIsNull("NO_SUCH_ID"));
    }
}
