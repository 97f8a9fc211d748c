package com.prinelio.sipparser;

/**
 *	 SIP Request와 Response 메시지의 Header 파트를 위한 간단한 리스트 클래스입니다.
 *	단순히 Name과 Value를 갖고 있습니다.
 */
public class CSipHeader 
{
	/**
	 * Header name with its case preserved. It is null after Clear, or after Parse meets the blank
	 * line that ends the header block.
	 */
	public String m_strName;
	public String m_strValue;

	//	============================================================================
	//	CSipHeader()
	//	============================================================================
	public CSipHeader()
	{
	}

	//	============================================================================
	//	CSipHeader()
	//	============================================================================
	public CSipHeader(CSipHeader clsHeader)
	{
		m_strName = clsHeader.m_strName;
		m_strValue = clsHeader.m_strValue;
	}
	
	//	============================================================================
	//	Clear()
	//	============================================================================
	public void Clear()
	{
		m_strName = null;
		m_strValue = null;
	}
	
	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(final String strText, int iStartPos)
	{
		// Reads one header from iStartPos and joins folded continuation lines. Returns the
		// characters consumed including the final CRLF, or -1 on a CR without LF. Example: "To:
		// a\r\n b\r\nX" gives name To, value "a b", and returns 11.
		int iLen = strText.length();
		byte cSkipSpaceAndTab = 0;
		StringBuffer clsBuffer = new StringBuffer();

		//	Init
		Clear();

		//	Header Name
		int i;
		for (i = iStartPos; i < iLen; i++)
		{
			final char cChar = strText.charAt(i);
			if (m_strName == null)
			{
				//	: or SP or HTAB
				if (cChar == (char)0x3A || cChar == (char)0x20 || cChar == (char)0x09)
				{
					//	Save Header Name
					m_strName = strText.substring(iStartPos, i);
				}
				else if (cChar == (char)0x0D)
				{
					// A CRLF before any name is the empty line ending the headers. 2 is returned
					// with m_strName still null, which callers use to stop.
					if (i + 1 < iLen && strText.charAt(i + 1) == (char)0x0A) return 2;
					else return -1;
				}
			}
			else
			{
				// Any run of ':', SP and HTAB after the name is skipped, so "Name : value" also
				// parses.
				if (cChar != (char)0x3A && cChar != (char)0x20 && cChar != (char)0x09) break;
			}
		}

		//	Header Value
		for ( ; i < iLen; i++)
		{
			final char cChar = strText.charAt(i);
			if (cSkipSpaceAndTab == 1)
			{
				if (cChar != (char)0x20 && cChar != (char)0x09)
				{
					cSkipSpaceAndTab = 0;
					// Step back so the first non-blank character is handled again in the normal
					// branch, where a CR is still recognised.
					i--;
				}
				//	SPACE 또는 HTAB 두 개 이상은 한 개의 SPACE로 변환합니다.
			}
			else if (cChar == (char)0x0D)
			{
				/** i++ 로 바로 체크하지 않았으면 iLen을 넘어갈 수 있습니다. */
				i++;
				if (i == iLen) return -1;
				if (strText.charAt(i) != (char)0x0A) return -1;
				/** 다음 줄을 체크합니다. */
				i++;
				//	SP, HTAB로 시작되면 한 라인이 더 나옵니다.
				if (i == iLen) break;
				final char cNextChar = strText.charAt(i);
				// A line starting with SP or HTAB continues this header; the line break and its
				// leading blanks collapse into one space.
				if (cNextChar == (char)0x20 || cNextChar == (char)0x09)
				{
					cSkipSpaceAndTab = 1;
					clsBuffer.append(' ');
				}
				else break;
			}
			else
			{
				clsBuffer.append(cChar);
			}
		}
		m_strValue = clsBuffer.toString();
		return(i - iStartPos);
	}

	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		if (m_strName == null) return("");
		StringBuffer clsBuffer = new StringBuffer();

		//	Name ": " Value
		clsBuffer.append(m_strName);
		clsBuffer.append(": ");

		if (m_strValue != null) clsBuffer.append(m_strValue);
		clsBuffer.append("\r\n");

		return(clsBuffer.toString());
	}
}
