/*
 * Pairs one built template document with the parent template name and the id of the element it is
 * embedded into. An empty parent means the document is printed at top level.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import org.w3c.dom.Document;

public class XmlEntityEntry
{
  private String parent;
  private String embeddingId;
  private Document template;

  public XmlEntityEntry(String parent, String embeddingId, Document template)
  {
    this.parent = parent;
    this.embeddingId = embeddingId;
    this.template = template;
  }

  public String getParent() {
    return this.parent;
  }
  public void setParent(String parent) {
    this.parent = parent;
  }
  public String getEmbeddingId() {
    return this.embeddingId;
  }
  public void setEmbeddingId(String embeddingId) {
    this.embeddingId = embeddingId;
  }

  public Document getTemplate() {
    return this.template;
  }
  public void setTemplate(Document template) {
    this.template = template;
  }
}
