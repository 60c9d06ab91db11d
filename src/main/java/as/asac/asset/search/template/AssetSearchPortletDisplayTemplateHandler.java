/*
 * Registers the asset search portlet with Liferay's display template framework, naming the
 * template type after the portlet's localized title and loading default templates from a classpath
 * XML file.
 */
package as.asac.asset.search.template;

import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portletdisplaytemplate.BasePortletDisplayTemplateHandler;
import com.liferay.portal.kernel.template.TemplateHandler;
import com.liferay.portal.kernel.util.PortalUtil;

import java.util.Locale;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, 
    property = {"javax.portlet.name=as_asac_asset_search_AssetSearchInstancePortlet"}, 
    service = TemplateHandler.class)
public class AssetSearchPortletDisplayTemplateHandler extends BasePortletDisplayTemplateHandler {

	public String getClassName() {
		// Templates are bound to the User model class name.
		return User.class.getName();
	}

	public String getName(Locale locale) {
		String portletName = PortalUtil.getPortletTitle("as_asac_asset_search_AssetSearchInstancePortlet", locale);
		// The result is the translated "template" key, a space, then the portlet title for the
		// same locale.
		return LanguageUtil.get(locale, "template") + " " + portletName;
	}

	public String getResourceName() {
		// Same portlet name as in the @Component property, tying templates to this portlet.
		return "as_asac_asset_search_AssetSearchInstancePortlet";
	}

	protected String getTemplatesConfigPath() {
		// Classpath location of the default template definitions.
		return "as/asac/asset/search/template/dependencies/portlet-display-templates.xml";
	}

}
