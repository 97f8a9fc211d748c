/*
 * Holds the header lines of a SIP message as an ordered list of name/value pairs. Parse reads the
 * lines one at a time with a single reusable CSipHeader and stores a copy of each, stopping at the
 * empty line or at the end of the text. toString writes them back followed by that empty line,
 * while SelectHeader and AddHeader look up or append entries.
 */
package com.prinelio.sipparser;

import java.util.Vector;

public class CSipMessageHeaderType 
{
	/**
	 * Headers in the order they were read or added; null until the first one is stored, and again
	 * after Clear.
	 */
	public Vector<CSipHeader> m_clsHeaderList; //	CSipHeader 클래스

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText)
	{
		int iPos = 0;
		int n;

		int iLen = strText.length();

		CSipHeader clsNewHeader;
		// One parser object is reused for every line, and CSipHeader.Parse clears it first, so
		// each stored entry has to be a copy.
		CSipHeader clsHeader = new CSipHeader();
		for ( ; iPos < iLen; )
		{
			// Returns the characters consumed, including the CRLF and any folded continuation
			// lines joined by a space, or -1 for a CR not followed by LF.
			n = clsHeader.Parse(strText, iPos);
			if (n == -1) return -1;
			
			iPos += n;
			// A null name ends the headers: the blank CRLF line returns 2 with no name, and text
			// ending before any ':', SP or HTAB leaves the name null too. For To: <sip:a@h>, CRLF,
			// CSeq: 1 INVITE, CRLF, CRLF, the loop stores To and CSeq and stops at the last CRLF.
			if (clsHeader.m_strName == null) break;
			if (m_clsHeaderList == null)
			{
				m_clsHeaderList = new Vector<CSipHeader>();
				if (m_clsHeaderList == null) return -1;
			}
			clsNewHeader = new CSipHeader(clsHeader);
			m_clsHeaderList.add(clsNewHeader);
		}
		// Success returns 0 rather than the end position; entries already in the list are kept and
		// new ones are appended after them.
		return 0;
	}
	
	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		StringBuffer clsBuffer = new StringBuffer();

		//	Headers
		if (m_clsHeaderList != null)
		{
			CSipHeader clsHeader;
			for (int i = 0; i < m_clsHeaderList.size(); i++)
			{
				clsHeader = m_clsHeaderList.get(i);
				// Each entry is written as its name, ': ', its value and a CRLF.
				StringBufferAppend(clsBuffer, clsHeader.m_strName + ": ", clsHeader.m_strValue);
			}
		}

		//	Last empty line
		clsBuffer.append("\r\n");

		return(clsBuffer.toString());
	}
	
	//	============================================================================
	//	SelectHeader()
	//	============================================================================
	public CSipHeader SelectHeader(String strHeaderName)
	{
		if (m_clsHeaderList == null) return null;
		CSipHeader clsHeader;
		int iSize = m_clsHeaderList.size();
		for (int i = 0; i < iSize; i++)
		{
			clsHeader = m_clsHeaderList.get(i);
			// Names match without regard to case, and the first match wins when a header appears
			// more than once.
			if (clsHeader.m_strName.equalsIgnoreCase(strHeaderName) == true)
			{
				return clsHeader;
			}
		}
		return null;
	}
	
	//	============================================================================
	//	AddHeader()
	//	============================================================================
	public boolean AddHeader(String strHeaderName, String strHeaderValue)
	{
		if (m_clsHeaderList == null)
		{
			m_clsHeaderList = new Vector<CSipHeader>();
			if (m_clsHeaderList == null) return false;
		}
		CSipHeader clsNewHeader = new CSipHeader();
		clsNewHeader.m_strName = strHeaderName;
		clsNewHeader.m_strValue = strHeaderValue;
		// Always appended at the end, even when a header with that name exists, so SelectHeader
		// keeps returning the earlier one.
		m_clsHeaderList.add(clsNewHeader);
		return true;
	}


	
	//	============================================================================
	//	StringBufferAppend()
	//	============================================================================
	private void StringBufferAppend(StringBuffer clsBuffer, String strName, String strValue)
	{
		/** Buffer에 name, value, CRLF 를 추가합니다. */
		clsBuffer.append(strName);
		clsBuffer.append(strValue);
		clsBuffer.append("\r\n");
	}

	//	============================================================================
	//	StringBufferAppend()
	//	============================================================================
	private void StringBufferAppend(StringBuffer clsBuffer, String strName, int iValue)
	{
		/** Buffer에 name, value, CRLF 를 추가합니다. */
		clsBuffer.append(strName);
		clsBuffer.append(iValue);
		clsBuffer.append("\r\n");
	}

	//	============================================================================
	//	CSipMessageHeaderType()
	//	============================================================================
	public CSipMessageHeaderType()
	{
	}

	//	============================================================================
	//	Clear()
	//	============================================================================
	public void Clear()
	{
		// Dropping the list is enough, since Parse and AddHeader create it again when needed.
		m_clsHeaderList = null;
	}
}
