package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Interface to parser of XML documents.
 */
public class XmlParser
{
    private DocumentBuilder builder;

	public XmlParser()
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try
            {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e)
            {
                //  parser does not support these features; keep its defaults.
            }
            builder = factory.newDocumentBuilder();
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }

    /*
     * Returns an attribute value for an element in the document. if the
     * element does not exist, the attribute does not exist, or if
     * multiple instances of this element exist, returns null.
     *
     * @param document XML document
     * @param elementName name of the element
     * @param attributeName name of the attribute
     * @return string value for the attribute
     */
    public static String getAttributeValue(Document document,
                                           String elementName,
                                           String attributeName)
    {
        Node node = getElement(document, elementName);
        if (node == null)
        {
            return null;
        }
        
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null)
        {
            return null;
        }
        
        Node attribute = attributes.getNamedItem(attributeName);
        if (attribute == null)
        {
            return null;
        }
        
        return attribute.getNodeValue();
    }

    public static Double getDoubleAttribute(Document document,
                                            String elementName,
                                            String attributeName)
    {
        String text = getAttributeValue(document,
                                        elementName,
                                        attributeName);
        if (text == null)
        {
            return null;
        }
        
        return Double.valueOf(text);
    }

    public static Double getDoubleElement(Document document,
                                          String elementName)
    {
        String text = getElementText(document,
                                     elementName);
        if (text == null)
        {
            return null;
        }

        return Double.valueOf(text);
    }

    public static Integer getIntAttribute(Document document,
                                          String elementName,
                                          String attributeName)
    {
        String text = getAttributeValue(document,
                                        elementName,
                                        attributeName);
        if (text == null)
        {
            return null;
        }
            
        return Integer.valueOf(text);
    }

    public static Integer getIntElement(Document document,
                                        String elementName)
    {
        String text = getElementText(document,
                                     elementName);
        if (text == null)
        {
            return null;
        }

        return Integer.valueOf(text);
    }

    /**
     * Returns the value of an unique element in the document.
     *
     * @param document XML document
     * @param elementName name of the element
     * @return string value for the element
     */
    public static String getElementText(Document document,
                                        String elementName)
    {
        Node node = getElement(document, elementName);
        if (node == null)
        {
            return null;
        }

        NodeList childNodes = node.getChildNodes();
        if (childNodes == null)
        {
            return null;
        }

        if (childNodes.getLength() != 1)
        {
            return null;
        }

        return childNodes.item(0).getNodeValue();
    }

    /**
     * Returns the values of all elements with the given name in the document.
     *
     * @param document XML document
     * @param elementName name of the element
     * @return an array of element values, null for an empty element, or null
     * if the document does not contain such element
     */
    public static String[] getElementTexts(Document document,
                                           String elementName)
    {
        NodeList nodes = document.getElementsByTagName(elementName);

        if (nodes == null)
        {
            return null;
        }
        
        int count = nodes.getLength();
        if (count == 0)
        {
            return null;
        }

        String[] result = new String[count];
        for (int i = 0; i < count; ++i)
        {
            Node child = nodes.item(i).getFirstChild();
            result[i] = (child == null) ? null : child.getNodeValue();
        }
        
        return result;
    }

    /**
     * Returns a node with the specified name. If the number of nodes
     * with this name is not 1 than returns null.
     *
     * @param document XML document
     * @param elementName name of the element
     * @return XML node or null
     */
    public static Node getElement(Document document,
                                  String elementName)
    {
        NodeList nodes = document.getElementsByTagName(elementName);
        if ((nodes == null) || (nodes.getLength() != 1))
        {
            return null;
        }

        return nodes.item(0);
    }
    
    /**
     * Parses an XML document.
     *
     * @param source source of the XML document
     * @return XML document
     */
    public synchronized Document parse(InputStream source)
		throws SAXException, IOException
    {
        return builder.parse(source);
    }
}
