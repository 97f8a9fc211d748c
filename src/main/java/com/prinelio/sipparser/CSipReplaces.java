/*
 * Parses and rebuilds a Replaces header value: a call-id followed by ';'-separated parameters.
 * Parse cuts the call-id at the first ';' and hands it to CSipCallId, then reads parameters
 * through CSipUtility until the end of the text or a ','. The to-tag, from-tag and early-only
 * getters and setters work on the same parameter list that toString writes back.
 */
package com.prinelio.sipparser;

import java.util.Vector;

/**
 *	 Header 정의상의 ABNF에서 다음과 같은 부분입니다.
 *	Replaces = "Replaces" HCOLON callid
 *	*(SEMI replaces-param)
 *	replaces-param = to-tag / from-tag / early-flag / generic-param 
 *	to-tag = "to-tag" EQUAL token
 *	from-tag = "from-tag" EQUAL token
 *	early-flag = "early-only" 
 */
public class CSipReplaces 
{
	/**
	 * Null when Parse found no call-id text, and toString then returns an empty string.
	 */
	public CSipCallId m_clsCallId;
	
	/**
	 * Null unless Parse saw a ';' after the call-id or a parameter was added.
	 */
	public Vector<CSipParameter> m_clsParamList;

	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		int iPos;
		char cChar;
		String strCallId;
		int iLen = strText.length();
		int iStartPosInit = iStartPos;
		boolean bExistParam = false;
		int i = iStartPos;
		m_clsCallId = null;
		m_clsParamList = null;
		//	callid 부분을 별도로 처리합니다.
		for ( ; i < iLen; i++)
		{
			// Only ';' ends the call-id, so neither quoting nor ',' is recognised in this part.
			cChar = strText.charAt(i);
			if (cChar == (char)0x3B)	//	;
			{
				//	callid 부분을 분석합니다.
				strCallId = strText.substring(iStartPos, i);
				m_clsCallId = new CSipCallId();
				if (m_clsCallId == null) return -1;
				if (m_clsCallId.Parse(strCallId, 0) == -1) return -1;
				bExistParam = true;
				break;
			}
		}
		
		// Without any ';' the rest of the text is the call-id; when nothing is left to read, the
		// call-id stays null and Parse returns 0.
		if (i > iStartPos && m_clsCallId == null)
		{
			strCallId = strText.substring(iStartPos, i);
			m_clsCallId = new CSipCallId();
			if (m_clsCallId == null) return -1;
			if (m_clsCallId.Parse(strCallId, 0) == -1) return -1;
		}
		
		// i is at the ';' found above or at the end, and the loop below skips that ';'. For
		// abc@h;to-tag=1;early-only the call-id is abc@h and i is 5.
		iStartPos = i;
		//	Parameters
		if (bExistParam == true)
		{
			m_clsParamList = new Vector<CSipParameter>();
			if (m_clsParamList == null) return -1;
			while (iStartPos < iLen)
			{
				cChar = strText.charAt(iStartPos);
				if (cChar == (char)0x20 || cChar == (char)0x09 || cChar == (char)0x3B)	//	SP, HTAB, ;
				{
					iStartPos++;
					continue;
				}
				else if (cChar == (char)0x2C)	//	COMMA
				{
					/** 다음 header가 나오는 경우입니다. */
					break;
				}
				// ParameterParse adds one entry and returns the characters read; zero or less
				// fails Parse.
				iPos = CSipUtility.ParameterParse(m_clsParamList, strText, iStartPos);
				if (iPos <= 0) return -1;
				iStartPos += iPos;
			}
		}
		// The count stops before any ',' so the caller can continue from there.
		return(iStartPos - iStartPosInit);
	}

	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		//	Buffer
		if (m_clsCallId == null) return "";

		//	Buffer
		StringBuffer clsBuffer = new StringBuffer();

		//	Call-ID
		clsBuffer.append(m_clsCallId.toString());

		//	Parameter list if present
		CSipParameter clsParam;
		if (m_clsParamList != null)
		{
			for (int i = 0; i < m_clsParamList.size(); i++)
			{
				clsParam = m_clsParamList.get(i);
				// Each parameter gets a leading ';', the form Parse reads.
				clsBuffer.append(';');
				clsBuffer.append(clsParam.toString());
			}
		}
		return(clsBuffer.toString());
	}

	//	============================================================================
	//	SelectPramemter()
	//	============================================================================
	public String SelectPramemter(String strName)
	{
		return CSipUtility.ParameterSearch(m_clsParamList, strName);
	}

	//	============================================================================
	//	AddParameter()
	//	============================================================================
	public boolean AddParameter(String strName, String strValue)
	{
		if (m_clsParamList == null)
		{
			m_clsParamList = new Vector<CSipParameter>();
			if (m_clsParamList == null) return false;
		}
		if (CSipUtility.ParameterAdd(m_clsParamList, strName, strValue) == false) return false;
		return true;
	}

	//	============================================================================
	//	GetToTag()
	//	============================================================================
	public String GetToTag()
	{
		// The value lookup is delegated to CSipUtility.ParameterSearch with this name.
		return SelectPramemter("to-tag");
	}

	//	============================================================================
	//	GetFromTag()
	//	============================================================================
	public String GetFromTag()
	{
		return SelectPramemter("from-tag");
	}
	
	//	============================================================================
	//	IsEarlyOnly()
	//	============================================================================
	public boolean IsEarlyOnly()
	{
		if (m_clsParamList == null) return false;
		CSipParameter clsParam;
		int iSize = m_clsParamList.size();
		for (int i = 0; i < iSize; i++)
		{
			clsParam = m_clsParamList.get(i);
			if (clsParam != null)
			{
				// The flag is found by an exact, case-sensitive name match; any value it carries
				// is ignored, and null entries are skipped.
				if (clsParam.m_strName != null && clsParam.m_strName.equals("early-only") == true)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	//	============================================================================
	//	SetToTag()
	//	============================================================================
	public boolean SetToTag(String strToTag)
	{
		// Appends through AddParameter, which creates the list on first use.
		return AddParameter("to-tag", strToTag);
	}

	//	============================================================================
	//	SetFromTag()
	//	============================================================================
	public boolean SetFromTag(String strFromTag)
	{
		return AddParameter("from-tag", strFromTag);
	}
	
	//	============================================================================
	//	SetEarlyOnly()
	//	============================================================================
	public boolean SetEarlyOnly(boolean bEarlyOnly)
	{
		// false leaves the list untouched, so an early-only entry already present remains; true
		// adds the name with a null value.
		if (bEarlyOnly == true)
		{
			return AddParameter("early-only", null);
		}
		return true;
	}
}
