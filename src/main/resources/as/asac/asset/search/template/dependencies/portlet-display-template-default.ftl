<#if entries?has_content>
	<ul>
		<#list entries as curEntry>
			<li>${curEntry.getFullName()}</li>
		</#list>
	</ul>
</#if>
