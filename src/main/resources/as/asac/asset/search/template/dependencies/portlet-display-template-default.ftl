<#list entries as curEntry>
	${curEntry.getFullName()}
</#list>
