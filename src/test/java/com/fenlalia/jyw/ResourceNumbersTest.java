/*
 * Checks by reflection that the int constants in two hand-written id classes equal those of the
 * same names in the app's generated R. Each nested class of a written class is matched to an R
 * nested class by its simple name, and each int field is compared with the R field of the same
 * name. Names missing on either side are skipped, so the final count check keeps the test from
 * passing when nothing was compared.
 */
package com.fenlalia.jyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/** The numbers the first commit's code writes stay the numbers aapt gives those resources. */
public class ResourceNumbersTest {

    @Test
    public void handWrittenNumbersMatchTheBuiltResources() throws Exception {
        int checked = 0;
        for (Class<?> written : new Class<?>[] {com.obvevia.shop.lib.R.class, com.galrovel.resources.ResourceIds.class}) {
            for (Class<?> type : written.getDeclaredClasses()) {
                // Trailing digits are dropped and the name is lower-cased, so a nested class named
                // Id2 is compared with R$id.
                String kind = type.getSimpleName().replaceAll("\\d+$", "").toLowerCase();
                Class<?> built;
                try {
                    built = Class.forName(R.class.getName() + "$" + kind);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                for (Field f : type.getDeclaredFields()) {
                    // Styleable ints are positions within attribute arrays rather than resource
                    // ids, so they are not compared.
                    if (f.getType() != int.class || kind.equals("styleable")) continue;
                    Field b;
                    try {
                        b = built.getField(f.getName());
                    } catch (NoSuchFieldException e) {
                        continue;
                    }
                    assertEquals(kind + "." + f.getName(), f.getInt(null), b.getInt(null));
                    checked++;
                }
            }
        }
        assertTrue("no shared name was checked", checked > 0);
        // the first commit's OrdersConfirmationActivity named this id by number in its @OnClick
        assertEquals(2131755522, R.id.ll_show_card_title);
    }
}
