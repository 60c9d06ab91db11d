/*
 * Stand-in for the portal (Liferay Portal 7.0) that hosts this module, not the portal: its services
 * answer from two pages, the request's preferences and the language bundles, or with defaults.
 * Each job builds the portal's request, calls the module's component and returns the answer.
 */
package as.asac.asset.search;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import as.asac.asset.search.portlet.AssetSearchInstancePortlet;
import as.asac.asset.search.portlet.action.AssetSearchInstanceConfigurationAction;
import as.asac.asset.search.template.AssetSearchPortletDisplayTemplateHandler;

import com.liferay.portal.json.JSONObjectImpl;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.language.Language;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactory;
import com.liferay.portal.kernel.portlet.PortletPreferencesFactoryUtil;
import com.liferay.portal.kernel.service.permission.PortletPermission;
import com.liferay.portal.kernel.service.permission.PortletPermissionUtil;
import com.liferay.portal.kernel.servlet.BrowserSniffer;
import com.liferay.portal.kernel.servlet.BrowserSnifferUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.Http;
import com.liferay.portal.kernel.util.HttpUtil;
import com.liferay.portal.kernel.util.Localization;
import com.liferay.portal.kernel.util.LocalizationUtil;
import com.liferay.portal.kernel.util.MapUtil;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.kernel.xml.Element;
import com.liferay.portal.kernel.xml.SAXReader;
import com.liferay.portal.kernel.xml.UnsecureSAXReaderUtil;
import com.liferay.portal.xml.DocumentImpl;

import java.net.URLEncoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;

import org.dom4j.DocumentHelper;

import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

public class PortalStandIn {

	public static void main(String[] args) throws Exception {
		System.out.println(PortalStandIn.class.getMethod(args[0], String[].class).invoke(null, (Object)Arrays.copyOfRange(args, 1, args.length)));
	}

	public static String search(String... parameters) throws Exception {
		MockActionResponse actionResponse = new MockActionResponse();

		new AssetSearchInstancePortlet().processAction(_request(new MockActionRequest(), parameters), actionResponse);

		return actionResponse.getRedirectedUrl();
	}

	public static String filterDates(String... parameters) throws Exception {
		MockResourceRequest resourceRequest = _request(new MockResourceRequest(), parameters);
		MockResourceResponse resourceResponse = new MockResourceResponse();

		resourceRequest.setResourceID(GetterUtil.getString(resourceRequest.getParameter("resourceID"), "filterDates"));

		new AssetSearchInstancePortlet().serveResource(resourceRequest, resourceResponse);

		return resourceResponse.getContentAsString();
	}

	// The configuration request carries the preferences of portletResource.
	public static String configure(String... parameters) throws Exception {
		MockActionRequest actionRequest = _request(new MockActionRequest(), parameters);

		new AssetSearchInstanceConfigurationAction().processAction(null, actionRequest, new MockActionResponse());

		return MapUtil.toString(new TreeMap<>(actionRequest.getPreferences().getMap()));
	}

	public static String template(String... parameters) throws Exception {
		AssetSearchPortletDisplayTemplateHandler templateHandler = new AssetSearchPortletDisplayTemplateHandler();

		String result = templateHandler.getName(Locale.US) + "\n" + templateHandler.getClassName() + "\n" + templateHandler.getResourceName();

		for (Element element : templateHandler.getDefaultTemplateElements()) {
			String scriptFile = element.elementText("script-file");

			if (PortalStandIn.class.getClassLoader().getResource(scriptFile) != null) {
				result += "\n" + element.elementText("name") + ": " + scriptFile;
			}
		}

		return result;
	}

	private static Object _answer(InvocationOnMock invocation) throws Throwable {
		Object[] arguments = invocation.getArguments();

		switch (invocation.getMethod().getName()) {
			case "addParameter":
				String url = (String)arguments[0];

				return url + (url.contains("?") ? "&" : "?") + arguments[1] + "=" + URLEncoder.encode((String)arguments[2], "UTF-8");
			case "createJSONObject":
				return new JSONObjectImpl();
			case "fetchLayout":
				return _layouts.get(arguments[0]);
			case "get":
				return _get((Locale)arguments[0], (String)arguments[1]);
			case "getHttpServletRequest":
				MockHttpServletRequest request = new MockHttpServletRequest();

				request.setParameters(((PortletRequest)arguments[0]).getParameterMap());

				return request;
			case "getLayout":
				// Every getLayout call answers page 1, so the current page is always /home,
				// whereas the portal gives the request's own page.
				return _layouts.get(1L);
			case "getLayoutFriendlyURL":
				// The friendly URL is always /web/guest plus the page mock's name, which Mockito
				// returns as a named mock's toString. The portal instead builds the URL from the
				// page's site and its own friendly URL.
				return "/web/guest" + arguments[0];
			case "getOriginalServletRequest":
				return arguments[0];
			case "getPortletSetup":
				// The portlet id argument is ignored, and the request's own preferences come back.
				// The portal loads the stored setup preferences of that portlet.
				return ((PortletRequest)arguments[0]).getPreferences();
			case "getPortletTitle":
				return _get((Locale)arguments[1], "javax.portlet.title." + arguments[0]);
			case "getTimeZone":
				// Any time zone asked for is the JVM default, unlike the portal, where
				// ThemeDisplay carries the user's zone.
				return TimeZone.getDefault();
			case "locate":
				return mock(Class.forName((String)arguments[0]), PortalStandIn::_answer);
			case "read":
				return new DocumentImpl(DocumentHelper.parseText((String)arguments[0]));
			case "setLocalizedPreferencesValues":
				PortletRequest portletRequest = (PortletRequest)arguments[0];

				for (String name : portletRequest.getParameterMap().keySet()) {
					if (name.startsWith(arguments[2] + "_")) {
						((PortletPreferences)arguments[1]).setValue(name, portletRequest.getParameter(name));
					}
				}

				return null;
			default:
				// All other calls get Mockito's RETURNS_MOCKS answers, so void calls such as
				// permission checks do nothing and never throw. The portal throws when a check is
				// denied.
				return RETURNS_MOCKS.answer(invocation);
		}
	}

	private static String _get(Locale locale, String key) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("content.Language", locale);

		return resourceBundle.containsKey(key) ? resourceBundle.getString(key) : key;
	}

	private static <T extends MockPortletRequest> T _request(T portletRequest, String... parameters) {
		portletRequest.setAttribute(WebKeys.THEME_DISPLAY, mock(ThemeDisplay.class, PortalStandIn::_answer));

		for (String parameter : parameters) {
			String[] pair = parameter.split("=", 2);

			portletRequest.addParameter(pair[0], pair[1]);
		}

		return portletRequest;
	}

	private static final Map<Long, Layout> _layouts = new HashMap<>();

	// Pages by plid, each named by its friendly URL; 1 is the current page.
	static {
		_layouts.put(1L, mock(Layout.class, "/home"));
		_layouts.put(2L, mock(Layout.class, "/news"));

		Answer<Object> answer = PortalStandIn::_answer;

		new BrowserSnifferUtil().setBrowserSniffer(mock(BrowserSniffer.class, answer));
		new HttpUtil().setHttp(mock(Http.class, answer));
		new JSONFactoryUtil().setJSONFactory(mock(JSONFactory.class, answer));
		new LanguageUtil().setLanguage(mock(Language.class, answer));
		new LocalizationUtil().setLocalization(mock(Localization.class, answer));
		new PortalUtil().setPortal(mock(Portal.class, answer));
		new PortletPermissionUtil().setPortletPermission(mock(PortletPermission.class, answer));
		new PortletPreferencesFactoryUtil().setPortletPreferencesFactory(mock(PortletPreferencesFactory.class, answer));
		new UnsecureSAXReaderUtil().setSAXReader(mock(SAXReader.class, answer));

		PortalBeanLocatorUtil.setBeanLocator(mock(BeanLocator.class, answer));
	}

}
