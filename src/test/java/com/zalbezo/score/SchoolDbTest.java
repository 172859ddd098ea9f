/*
 * Round-trips two schools through SchoolDb's table in Robolectric's application context, checking
 * save counts, lookup by name, list order and the stored address lists.
 */
package com.zalbezo.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolDbTest {
	/**
	 * The urls are appended to the list a new School already holds, so that field must be non-null
	 * after construction.
	 */
	private static School school(String name, String... urls) {
		School school = new School();
		school.name = name;
		school.urls.addAll(Arrays.asList(urls));
		return school;
	}

	@Test
	public void schoolRowsMakeTheRoundTripThroughTheTable() {
		Context context = RuntimeEnvironment.getApplication();
		// saveSchools returns the number of rows written, here 2, and saving null writes nothing
		// and returns 0.
		assertEquals(2, SchoolDb.saveSchools(context, Arrays.asList(
				school("东湖大学", "http://a.example/", "http://b.example/"),
				school("O'Neil College", "http://c.example/"))));
		assertEquals(0, SchoolDb.saveSchool(context, null));

		School found = SchoolDb.findSchoolByName(context, "东湖大学");
		// A positive id shows the row came back with its table id.
		assertTrue(found.id > 0);
		assertEquals(Arrays.asList("http://a.example/", "http://b.example/"), found.urls);
		// a quote in the name is escaped, not taken as SQL
		assertEquals("O'Neil College", SchoolDb.findSchoolByName(context, "O'Neil College").name);
		assertNull(SchoolDb.findSchoolByName(context, "西江大学"));

		List all = SchoolDb.loadAllSchools(context);
		assertEquals(2, all.size());
		assertEquals(2, SchoolDb.countSchools(context));
		// Index 1 is the second school saved, which shows that the list keeps insertion order for
		// this data.
		assertEquals("http://c.example/", ((School) all.get(1)).urls.get(0));
	}
}
