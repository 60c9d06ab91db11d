<%@ include file="/init.jsp" %>

<%@ taglib uri="http://liferay.com/tld/portlet" prefix="liferay-portlet" %>

<%@ page import="com.liferay.portal.kernel.model.Layout" %>
<%@ page import="com.liferay.portal.kernel.service.LayoutLocalServiceUtil" %>

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationURL" />

<form action="<%= configurationURL %>" method="post">
	<input name="<portlet:namespace />cmd" type="hidden" value="update" />

	<% for (String key : new String[] {"description", "placeholder", "categoriesLabel"}) { %>
		<label><liferay-ui:message key="<%= key %>" /></label>

		<liferay-ui:input-localized name="<%= key %>" xml="<%= LocalizationUtil.getLocalizationXmlFromPreferences(portletPreferences, renderRequest, key) %>" />
	<% } %>

	<label><liferay-ui:message key="page" /></label>

	<select name="<portlet:namespace />preferences--destinyLayoutPlid--">
		<option value="0"></option>

		<% for (Layout curLayout : LayoutLocalServiceUtil.getLayouts(themeDisplay.getScopeGroupId(), false)) { %>
			<option <%= String.valueOf(curLayout.getPlid()).equals(portletPreferences.getValue("destinyLayoutPlid", null)) ? "selected" : "" %> value="<%= curLayout.getPlid() %>"><%= HtmlUtil.escape(curLayout.getName(locale)) %></option>
		<% } %>
	</select>

	<button type="submit"><liferay-ui:message key="save" /></button>
</form>
