/*
 * These tests pin down the parsers' behaviour on literal text: the consumed length or -1 on
 * failure, the fields that get filled, case-insensitive lookups, and that toString writes parsed
 * text back unchanged. Each test builds fresh objects, so they don't depend on one another.
 */
package com.prinelio.sipparser;

import static org.junit.Assert.*;

import org.junit.Test;

public class CSipParserTest
{
	@Test
	public void headerBlock()
	{
		CSipMessageHeaderType clsHeaders = new CSipMessageHeaderType();
		// Expects 0 and three headers: the tab-led line is folded into Subject as "one two", and
		// "body" after the blank line is not a header.
		assertEquals(0, clsHeaders.Parse("Via: a\r\nSubject: one\r\n\t two\r\nvia: b\r\n\r\nbody"));
		assertEquals(3, clsHeaders.m_clsHeaderList.size());
		assertEquals("one two", clsHeaders.SelectHeader("SUBJECT").m_strValue);
		// SelectHeader ignores case and returns the first of the two Via headers.
		assertEquals("a", clsHeaders.SelectHeader("VIA").m_strValue);
		assertTrue(clsHeaders.AddHeader("Max-Forwards", "70"));
		// Added headers go after the parsed ones, and the block ends with an empty line.
		assertEquals("Via: a\r\nSubject: one two\r\nvia: b\r\nMax-Forwards: 70\r\n\r\n", clsHeaders.toString());

		// A CR not followed by LF makes the whole block fail.
		assertEquals(-1, new CSipMessageHeaderType().Parse("Via: a\rX: b\r\n"));
	}

	@Test
	public void parameter()
	{
		CSipParameter clsParam = new CSipParameter();
		// The ';' inside quotes does not end the value: text= is 5 characters and "x; y" is 6, so
		// 11 is consumed and the value keeps its quotes.
		assertEquals(11, clsParam.Parse("text=\"x; y\";a", 0));
		assertEquals("\"x; y\"", clsParam.m_strValue);

		clsParam = new CSipParameter();
		clsParam.Parse("a=;b", 0);
		// An empty value writes back as the bare name, with no '='.
		assertEquals("a", clsParam.toString());
	}

	@Test
	public void fromParse()
	{
		String strText = "\"Bob\" <sip:bob@example.com:5060;transport=tcp>;tag=12";
		CSipFrom clsFrom = new CSipFrom();
		assertEquals(strText.length(), clsFrom.Parse(strText, 0));
		assertEquals("Bob", clsFrom.m_strDisplayName);
		assertEquals("bob", clsFrom.m_clsUri.m_strUser);
		assertEquals("example.com", clsFrom.m_clsUri.m_strHost);
		assertEquals(5060, clsFrom.m_clsUri.m_iPort);
		assertEquals("12", clsFrom.SelectPramemter("TAG"));
		assertEquals(strText, clsFrom.toString());

		assertTrue(clsFrom.AddParameter("x", "1"));
		assertEquals("1", clsFrom.SelectPramemter("x"));
		assertNull(clsFrom.SelectPramemter("y"));

		// These fail in CSipUri.Parse: no ':' before a protocol, a port that isn't a number, and
		// an empty host.
		assertEquals(-1, new CSipFrom().Parse("<bob@example.com>", 0));
		assertEquals(-1, new CSipFrom().Parse("<sip:bob@example.com:x>", 0));
		assertEquals(-1, new CSipFrom().Parse("<sip:bob@>", 0));
	}

	@Test
	public void fromParseCommaList()
	{
		CSipFrom clsFrom = new CSipFrom();
		assertEquals(17, clsFrom.Parse("<sip:a@example.com>, sip:b@example.com", 21));
		assertEquals("b", clsFrom.m_clsUri.m_strUser);
		assertEquals("example.com", clsFrom.m_clsUri.m_strHost);

		clsFrom = new CSipFrom();
		// Without angle brackets, parsing stops at the comma and nothing after it becomes a
		// parameter; toString adds the brackets.
		assertEquals(17, clsFrom.Parse("sip:a@example.com, sip:b@example.com", 0));
		assertNull(clsFrom.SelectPramemter("sip:b@example.com"));
		assertEquals("<sip:a@example.com>", clsFrom.toString());
	}

	@Test
	public void fromCreate()
	{
		CSipFrom clsFrom = CSipFrom.Create("sip", "alice", "example.com", true);
		// With the flag set, Create makes a tag of one to nine digits.
		assertTrue(clsFrom.SelectPramemter("tag").matches("[0-9]{1,9}"));
		assertEquals("\"Alice\" <sip:alice@example.com>;tag=7", CSipFrom.Create("sip", "Alice", "alice", "example.com", "7").toString());
		assertEquals("<sip:alice@example.com:5060>", CSipFrom.Create("sip", "alice", "example.com", 5060).toString());
	}

	@Test
	public void reason()
	{
		CSipReason clsReason = new CSipReason();
		String strText = "SIP;cause=603;text=\"Declined\"";
		assertEquals(strText.length(), clsReason.Parse(strText, 0));
		assertEquals("603", clsReason.SelectPramemter("cause"));
		assertEquals("\"Declined\"", clsReason.SelectPramemter("text"));
		assertNull(clsReason.SelectPramemter("absent"));

		// Only the first reason is read: "SIP;cause=200" is 13 characters, and parsing stops at
		// the comma.
		assertEquals(13, clsReason.Parse("SIP;cause=200, Q.850;cause=16", 0));
		assertEquals("200", clsReason.SelectPramemter("cause"));
	}

	@Test
	public void replaces()
	{
		String strText = "abc@example.com;to-tag=1;from-tag=2;early-only";
		CSipReplaces clsReplaces = new CSipReplaces();
		assertEquals(strText.length(), clsReplaces.Parse(strText, 0));
		assertEquals("abc", clsReplaces.m_clsCallId.m_strName);
		assertEquals("example.com", clsReplaces.m_clsCallId.m_strHost);
		assertEquals("1", clsReplaces.GetToTag());
		assertEquals("2", clsReplaces.GetFromTag());
		// early-only has no value and is read as a flag.
		assertTrue(clsReplaces.IsEarlyOnly());
		assertEquals(strText, clsReplaces.toString());

		clsReplaces = new CSipReplaces();
		clsReplaces.m_clsCallId = new CSipCallId();
		clsReplaces.m_clsCallId.m_strName = "xyz";
		clsReplaces.SetToTag("3");
		clsReplaces.SetFromTag("4");
		clsReplaces.SetEarlyOnly(true);
		// The call-id has no host, so no '@' is written.
		assertEquals("xyz;to-tag=3;from-tag=4;early-only", clsReplaces.toString());

		// Text that starts with ';' has an empty call-id and is rejected.
		assertEquals(-1, new CSipReplaces().Parse(";to-tag=1", 0));
	}

	@Test
	public void serverInfo()
	{
		CSipServerInfo clsInfo = new CSipServerInfo("iPECS-CM Linux 1.2");
		// In a three-word string the second word is the system name and the last is the version,
		// and m_bEnabled is set.
		assertEquals("Linux", clsInfo.m_strSystemName);
		assertEquals("1.2", clsInfo.m_strVersion);
		assertTrue(clsInfo.m_bEnabled);
		assertEquals("iPECS-CM Linux 1.2", clsInfo.toString());

		clsInfo = new CSipServerInfo("Other 2.0");
		assertEquals("Other", clsInfo.m_strModelName);
		assertEquals("2.0", clsInfo.m_strVersion);
		// In a two-word string the first word is the model; system name stays null and m_bEnabled
		// false.
		assertNull(clsInfo.m_strSystemName);
		assertFalse(clsInfo.m_bEnabled);
		assertEquals("Other 2.0", clsInfo.toString());
	}
}
