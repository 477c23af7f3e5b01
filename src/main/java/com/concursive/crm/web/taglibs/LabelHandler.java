/*
 * Finds this database's SystemStatus by the unique key of the session's ConnectionElement and
 * writes the label for the tag's name, then skips the body. If the context map, the session's
 * ConnectionElement, the SystemStatus or the label is missing, the body is written instead.
 */
package com.concursive.crm.web.taglibs;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.crm.web.controller.beans.SystemStatus;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * label:label writes the dictionary's label for its name; without one it writes its body.
 */
public class LabelHandler extends TagSupport {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public int doStartTag() throws JspException {
    Hashtable systemStatusList = (Hashtable) pageContext.getServletContext().getAttribute("SystemStatus");
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    if (systemStatusList != null && ce != null) {
      SystemStatus systemStatus = (SystemStatus) systemStatusList.get(ce.getUniqueKey());
      // A key with no SystemStatus, for example a session database that start-up never loaded,
      // falls back to the body.
      String label = (systemStatus == null) ? null : systemStatus.getLabel(name);
      if (label != null) {
        try {
          pageContext.getOut().write(label);
        } catch (IOException e) {
          throw new JspException(e);
        }
        // Skipping the body keeps the fallback text from appearing next to the label.
        return SKIP_BODY;
      }
    }
    return EVAL_BODY_INCLUDE;
  }
}
