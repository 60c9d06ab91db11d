/*
 * Runs each PortalStandIn job on the asset search module and compares its answer with an exact
 * string. The jobs cover the search redirect, the date-filter resource, the saved configuration
 * and the display template handler.
 */
package as.asac.asset.search;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.junit.Test;

public class AssetSearchJobsTest {

	@Test
	public void testSearch() throws Exception {
		// The expected URL leaves out the empty categoryIds value and joins 12 and 34 with an
		// encoded comma (%2C). It writes the space as "+" and points at /news, which is page 2.
		assertEquals(
			"/web/guest/news?p_r_p_searchText=big+news&p_r_p_categoryIds=12%2C34&p_r_p_startDate=2026-01-01&p_r_p_endDate=2026-02-01",
			PortalStandIn.search("searchText=big news", "categoryIds=", "categoryIds=12", "categoryIds=34", "startDate=2026-01-01", "endDate=2026-02-01", "destinyLayoutPlid=2"));
	}

	@Test
	public void testSearchWithoutKnownDestinationKeepsCurrentPage() throws Exception {
		String url = "/web/guest/home?p_r_p_searchText=&p_r_p_categoryIds=&p_r_p_startDate=&p_r_p_endDate=";

		// No page 99 exists, so the redirect stays on /home with all four parameters empty.
		assertEquals(url, PortalStandIn.search("destinyLayoutPlid=99"));
		assertEquals(url, PortalStandIn.search());
	}

	@Test
	public void testFilterDates() throws Exception {
		LocalDate today = LocalDate.now();

		// The expected date uses the JVM's default zone, which is the same zone that every time
		// zone request is answered with.
		assertEquals("{\"endDate\":\"" + today + "\",\"startDate\":\"" + today.minusWeeks(1) + "\"}", PortalStandIn.filterDates("filter=week"));
	}

	@Test
	public void testFilterDatesWithoutKnownPeriodOrResource() throws Exception {
		assertEquals("{}", PortalStandIn.filterDates("filter=decade"));
		// A resource ID other than filterDates writes no body at all.
		assertEquals("", PortalStandIn.filterDates("resourceID=other", "filter=week"));
	}

	@Test
	public void testConfigure() throws Exception {
		assertEquals(
			"{categoriesLabel_en_US=[Topics], description_en_US=[Find], destinyLayoutPlid=[2], placeholder_en_US=[Text]}",
			PortalStandIn.configure("cmd=update", "portletResource=a", "description_en_US=Find", "placeholder_en_US=Text", "categoriesLabel_en_US=Topics", "preferences--destinyLayoutPlid--=2"));
	}

	@Test
	public void testConfigureOtherCommandStoresNoLabels() throws Exception {
		assertEquals("{}", PortalStandIn.configure("cmd=view", "portletResource=b", "description_en_US=Find"));
	}

	@Test
	public void testTemplate() throws Exception {
		assertEquals(
			"Template Asset Search\ncom.liferay.portal.kernel.model.User\nas_asac_asset_search_AssetSearchInstancePortlet\nAsset Search Default: as/asac/asset/search/template/dependencies/portlet-display-template-default.ftl",
			PortalStandIn.template());
	}

}
