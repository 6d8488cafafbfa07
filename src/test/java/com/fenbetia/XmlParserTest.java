/*
 * Parses XML strings with XmlParser and checks its lookups by element name. A single value comes
 * back only for an element that occurs once and holds one child, and null otherwise;
 * getElementTexts gives each occurrence's text. A second test expects an external entity that
 * points at a local file to leave its element without text.
 */
package com.fenbetia;

import org.junit.Test;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class XmlParserTest {
    private static Document parse(String xml) throws Exception {
        // The string is encoded as UTF-8 bytes before parsing.
        return new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsOnlyUniqueElementsWithOneChild() throws Exception {
        Document doc = parse("<r><lat>39.87</lat><ap n=\"3\"/><line>a</line><line>b</line><e><x/><y/></e></r>");
        assertEquals(39.87, XmlParser.getDoubleElement(doc, "lat"), 0);
        assertEquals(Integer.valueOf(3), XmlParser.getIntAttribute(doc, "ap", "n"));
        // A missing attribute gives null, not 0.
        assertNull(XmlParser.getIntAttribute(doc, "ap", "m"));
        assertNull("repeated", XmlParser.getElementText(doc, "line"));
        assertArrayEquals(new String[]{"a", "b"}, XmlParser.getElementTexts(doc, "line"));
        assertNull("two children", XmlParser.getElementText(doc, "e"));
        assertNull(XmlParser.getIntElement(doc, "missing"));
        assertNull(XmlParser.getElementTexts(doc, "missing"));
        // An empty element gives a null entry that keeps its place in the array.
        assertArrayEquals(new String[]{"a", null}, XmlParser.getElementTexts(parse("<r><line>a</line><line/></r>"), "line"));
    }

    @Test
    public void leavesExternalEntitiesUnread() throws Exception {
        // A temp file with known content for the entity to point at; deleteOnExit removes it when
        // the JVM ends.
        File secret = File.createTempFile("secret", ".txt");
        secret.deleteOnExit();
        Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        Document doc = parse("<!DOCTYPE r [<!ENTITY x SYSTEM \"" + secret.toURI() + "\">]><r><v>&x;</v></r>");
        // Parsing must succeed, and v must carry no text.
        assertNull(XmlParser.getElementText(doc, "v"));
    }
}
