/*
 * Checks that each symbol aapt wrote to target/aapt/R.txt has the same value in the compiled R
 * classes, for single ids and for int arrays alike.
 */
package com.sensetime.facesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;

/** Every resource aapt compiled keeps the id that the given R.java holds. */
public class ResourceIdTest {

	@Test
	public void aaptSymbolsMatchGivenR() throws Exception {
		List<String> symbols = Files.readAllLines(Paths.get("target/aapt/R.txt"));
		// A missing or near-empty symbol file fails here instead of passing with nothing checked.
		assertTrue(symbols.size() > 100);
		for (String line : symbols) {
			// Each line splits into the value type, the R inner class, the field name and the
			// value, which may hold spaces.
			String[] p = line.split(" ", 4);
			Class<?> type = Class.forName("com.sensetime.facesign.R$" + p[1]);
			Object given = type.getField(p[2]).get(null);
			if (p[0].equals("int")) {
				assertEquals(line, Integer.decode(p[3]), given);
			} else {
				String[] ids = p[3].replaceAll("[{} ]", "").split(",");
				int[] array = (int[]) given;
				assertEquals(line, ids.length, array.length);
				for (int i = 0; i < ids.length; i++) {
					// Long.decode also accepts hex values above Integer.MAX_VALUE, and the cast
					// keeps their low 32 bits.
					assertEquals(line, (int) Long.decode(ids[i]).longValue(), array[i]);
				}
			}
		}
	}
}
