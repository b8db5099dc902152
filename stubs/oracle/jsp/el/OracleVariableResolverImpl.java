/*
 * Stand-in for the web container's expression language variable resolver: a name resolves to the
 * attribute of that name in the page's scopes.
 */
package oracle.jsp.el;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.VariableResolver;

public class OracleVariableResolverImpl
        implements VariableResolver
    {
    public OracleVariableResolverImpl(PageContext pageContext)
        {
        m_pageContext = pageContext;
        }

    public Object resolveVariable(String sName)
        {
        return m_pageContext.findAttribute(sName);
        }

    private final PageContext m_pageContext;
    }
