/*
 * Static XML utilities for template processing. Lookups by text, element name, XPath or id search
 * the current thread's ThreadContext document and return one node, or, for KEYVALUEPAIR, the node
 * plus its next sibling element. Other helpers search a document they are given, test classes for
 * collection or wrapper types, and serialize documents. Checked exceptions from the XML APIs are
 * rethrown unwrapped where methods do not declare them.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlHelper
{
  /**
   * Holds the eight primitive wrapper classes added by the static block; String is not among them.
   */
  private static Set<Class<?>> wrapperTypes = new HashSet<Class<?>>();

  /**
   * One shared factory; each call creates its own XPath from it.
   */
  private static XPathFactory xPathFactory = XPathFactory.newInstance();

  public static void modifyNodeValueByRef(Node node, String value)
  {
    node.setTextContent(value);
  }

  /**
   * The replacement element is empty: the old node's children, attributes and text are not carried
   * over. It is created in the thread's current document.
   */
  public static void modifyNodeNameByRef(Node node, String newName)
  {
    Document doc = ThreadContext.document.get();
    Element e = doc.createElement(newName);
    node.getParentNode().replaceChild(e, node);
  }

  /**
   * A node that is already detached is left alone.
   */
  public static void removeNode(Node node)
  {
    Node pn = node.getParentNode();
    if (pn != null) {
      pn.removeChild(node);
    }
  }

  /**
   * Scans all elements in document order and matches on full textContent, which includes
   * descendant text, so an ancestor whose whole text equals elemContent matches before its child.
   * A binding type that is neither KEYVALUEPAIR nor SINGLE_ELEMENT never matches, and null is
   * returned.
   */
  public static Node[] getNodeByElemContent(String elemContent, BindingType bindingType)
    throws XPathExpressionException
  {
    XPath xPath = xPathFactory.newXPath();

    XPathExpression compile = xPath.compile("//*");
    NodeList nodeList = (NodeList)compile.evaluate(ThreadContext.document.get(), XPathConstants.NODESET);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element)node;
        if (element.getTextContent().equals(elemContent)) {
          if (bindingType.equals(BindingType.KEYVALUEPAIR))
          {
            return new Node[] { node, getNextSiblingElementNode(node) };
          }if (bindingType.equals(BindingType.SINGLE_ELEMENT))
          {
            return new Node[] { node };
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the first element with this exact tag name, by the same rules as the text lookup.
   */
  public static Node[] getNodeByElemName(String elemName, BindingType bindingType) throws XPathExpressionException {
    XPath xPath = xPathFactory.newXPath();
    XPathExpression compile = xPath.compile("//*");
    NodeList nodeList = (NodeList)compile.evaluate(ThreadContext.document.get(), XPathConstants.NODESET);
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element)node;
        if (element.getNodeName().equals(elemName)) {
          if (bindingType.equals(BindingType.KEYVALUEPAIR))
          {
            return new Node[] { node, getNextSiblingElementNode(node) };
          }if (bindingType.equals(BindingType.SINGLE_ELEMENT))
          {
            return new Node[] { node };
          }
        }
      }
    }
    return null;
  }

  /**
   * Takes only the first node the expression selects. With KEYVALUEPAIR and no match the result is
   * {null, null}; other binding types return null.
   */
  public static Node[] getNodeByXPath(String exp, BindingType bindingType) throws XPathExpressionException
  {
    XPath xPath = xPathFactory.newXPath();

    XPathExpression compile = xPath.compile(exp);
    Node node = (Node)compile.evaluate(ThreadContext.document.get(), XPathConstants.NODE);
    if (bindingType.equals(BindingType.KEYVALUEPAIR))
    {
      return new Node[] { node, node == null ? null : getNextSiblingElementNode(node) };
    }if (bindingType.equals(BindingType.SINGLE_ELEMENT))
    {
      return new Node[] { node };
    }
    return null;
  }

  /**
   * Searches the given document, not the thread's current one.
   */
  public static NodeList getNodesByXPath(Document document, String exp) {
    try {
      XPath xPath = xPathFactory.newXPath();
      XPathExpression compile = xPath.compile(exp);
      return (NodeList)compile.evaluate(document, XPathConstants.NODESET);
    } catch (Throwable e) {
    	throw sneakyThrow(e);
    }
  }

  public static Node[] getNodeById(String id, BindingType bindingType) throws XPathExpressionException {
    return getNodeByXPath(
      "//*[@id='" + id + "']", bindingType);
  }

  /**
   * Skips text, comment and whitespace nodes; returns null if no element follows.
   */
  public static Node getNextSiblingElementNode(Node node)
  {
    Node nextNode;
    for (nextNode = node.getNextSibling(); 
      (nextNode != null) && (nextNode.getNodeType() != Node.ELEMENT_NODE); 
      nextNode = nextNode.getNextSibling()) {}
    return nextNode;
  }
  /**
   * Climbs the superclass chain and checks each class's interfaces recursively through their
   * super-interfaces. For example, ArrayList implements List, which extends Collection, so it is
   * true; HashMap is false; and a primitive such as int is false because it has no interfaces and
   * no superclass.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})

  public static boolean isCollection(Class<?> type)
  {
    while (!type.isInterface()) {
      if (type == Object.class) {
        return false;
      }
      if ((type.getInterfaces() == null) || (type.getInterfaces().length == 0)) {
        Class s = type.getSuperclass();
        if (s == null) {
          return false;
        }
        type = s;

      }
      else
      {
        Set interfaces = new HashSet();
        for (Class i : type.getInterfaces()) {
          interfaces.add(i);
        }
        if (interfaces.contains(Collection.class)) {
          return true;
        }
        for (Object o : interfaces) { Class i = (Class)o;
          if (isCollection(i))
            return true; }
        Class s = type.getSuperclass();
        if (s == null) {
          return false;
        }
        type = s;
      }

    }

    if (type == Collection.class) {
      return true;
    }
    if ((type.getInterfaces() == null) || (type.getInterfaces().length == 0)) return false;
    for (Class i : type.getInterfaces())
    {
      if (isCollection(i)) {
        return true;
      }
    }
    return false;
  }

  static
  {
    wrapperTypes.add(Boolean.class);
    wrapperTypes.add(Character.class);
    wrapperTypes.add(Byte.class);
    wrapperTypes.add(Short.class);
    wrapperTypes.add(Integer.class);
    wrapperTypes.add(Long.class);
    wrapperTypes.add(Float.class);
    wrapperTypes.add(Double.class);
  }

  /**
   * Exact class match only, so a primitive such as int.class gives false.
   */
  public static boolean isWrapperType(Class<?> clazz)
  {
    return wrapperTypes.contains(clazz);
  }

  public static void printTemplate(Document document) {
    System.out.println(convertToString(document, false));
  }

  /**
   * Marks the document standalone, which changes the Document itself. The doctype ids are copied
   * as output properties so the text keeps its DOCTYPE.
   */
  public static String convertToString(Document doc, boolean omitXmlDeclaration) {
    try {
      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer transformer = tf.newTransformer();

      transformer.setOutputProperty("indent", "yes");
      transformer.setOutputProperty("encoding", "UTF-8");
      transformer.setOutputProperty("omit-xml-declaration", omitXmlDeclaration ? "yes" : "no");

      doc.setXmlStandalone(true);
      if (doc.getDoctype() != null) {
        if (doc.getDoctype().getPublicId() != null) {
          transformer.setOutputProperty("doctype-public", doc.getDoctype().getPublicId());
        }
        if (doc.getDoctype().getSystemId() != null) {
          transformer.setOutputProperty("doctype-system", doc.getDoctype().getSystemId());
        }
      }

      DOMSource source = new DOMSource(doc);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(out);
      transformer.transform(source, result);
      return out.toString("UTF-8");
    }
    catch (Throwable ex)
    {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Returns the first element in the given document whose id attribute equals embeddingId, or null
   * if there is none.
   */
  public static Node getEmbeddingNode(Document document, String embeddingId) {
    try {
      XPath xPath = xPathFactory.newXPath();
      XPathExpression compile = xPath.compile("//*[@id='" + embeddingId + "']");
      return (Node)compile.evaluate(document, XPathConstants.NODE);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // 不包装直接抛出受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // This is the same unchecked-cast rethrow as in TemplateGenerator.
    throw (T) thrown;
  }
}
