/*
 * Parses one parameter of the form name or name=value and writes it back; Parse returns the
 * characters read so callers can continue at the ',' or ';' that ended it.
 */
package com.prinelio.sipparser;

public class CSipParameter 
{
	public String	m_strName;
	public String	m_strValue;	//	Parameter 값입니다.
	
	//	============================================================================
	//	Parse()
	//	============================================================================
	public int Parse(String strText, int iStartPos)
	{
		int iPos;
		int n = 0;
		int iLen = strText.length();
		byte cFindEqual_Sign = 0;
		byte cQuotedData = 0;
		char cChar;

		/** Parameter name을 찾습니다. Parameter는 "의 영역에서 =가 나와도 무시합니다.  */
		for (iPos = iStartPos; iPos < iLen; iPos++)
		{
			cChar = strText.charAt(iPos);
			if (cChar == (char)0x22)	//	"
			{
				if (cQuotedData == 0) cQuotedData = 1;	//	"의 시작입니다.
				else cQuotedData = 0;					//	"의 끝입니다.
			}
			else if (cChar == (char)0x3D)	//	=
			{
				// An '=' inside quotes belongs to the value, and the value starts just after the
				// '=' that was accepted.
				if (cQuotedData != 1)
				{
					cFindEqual_Sign = 1;
					m_strName = strText.substring(iStartPos, iPos);
					if (m_strName == null) return -1;
					n = iPos + 1;
				}
			}
			else if (cChar == (char)0x2C || cChar == (char)0x3B)	//	, or ;
			{	if (cQuotedData != 1) break; }
			else if (cChar == (char)0x0D) break;	//	0x0a까지 체크할 필요는 없습니다.
		}

		// Scanning ends at ',' or ';' outside quotes, or at CR anywhere. For text="x;y";z the
		// quoted ';' at 7 is ignored and the ';' at 10 ends it, giving name text, value "x;y" with
		// its quotes kept, and a result of 10.
		if (cFindEqual_Sign == 0)
		{
			//	equal sign이 없는 경우입니다.
			m_strName = strText.substring(iStartPos, iPos);
			if (m_strName == null) return -1;
		}
		else
		{
			//	Parameter value입니다.
			m_strValue = strText.substring(n, iPos);
			if (m_strValue == null) return -1;
		}
		return(iPos - iStartPos);
	}
	
	//	============================================================================
	//	ToString()
	//	============================================================================
	public String toString()
	{
		if (m_strName == null) return "";

		//	Buffer
		StringBuffer clsBuffer = new StringBuffer();

		//	Name
		clsBuffer.append(m_strName);

		//	Value
		if (m_strValue != null && m_strValue.length() > 0)
		{
			// '=' is written only for a non-empty value, so a parsed a= is written back as a.
			clsBuffer.append('=');
			clsBuffer.append(m_strValue);
		}
		return(clsBuffer.toString());
	}
}
