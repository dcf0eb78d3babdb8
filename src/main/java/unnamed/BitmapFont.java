package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BitmapFont
{
	private int spacing, lineHeight;	
	private Image image;
	private String chars;
	private int[][] glyphs;
	
	private static String glyphChars;
	
	public static BitmapFont fontLarge, fontSmall, fontBold, fontItalic, fontMono, fontTitle, fontDigits, fontSymbols, fontHud, fontMenu, fontScore, fontCaption, fontTiny, fontNarrow, fontWide, fontBanner, fontLabel, fontHint, fontStatus, fontOverlay;
	
	private String imagePath;
	
	private static String[] strings;
	
	static
	{
		Static.regClass( 9 );
		initStrings();
	}
	
	public static void initStrings()
	{
		strings = new String[25];
		strings[0] = "";
		strings[1] = "";
		strings[2] = "";
		strings[3] = "";
		strings[4] = "";
		strings[5] = "";
		strings[6] = "";
		strings[7] = "";
		strings[8] = "";
		strings[9] = "";
		strings[10] = "";
		strings[11] = "";
		strings[12] = "";
		strings[13] = "";
		strings[14] = "";
		strings[15] = "";
		strings[16] = "";
		strings[17] = "";
		strings[18] = "";
		strings[19] = "";
		strings[20] = "";
		strings[21] = "";
		strings[22] = "";
		strings[23] = "";
		strings[24] = "";
		
		initStrings2();
		
		glyphChars = decode( "" );		
		
		fontLarge = new BitmapFont( glyphChars, strings[22], strings[4], 0 );
		fontSmall = new BitmapFont( glyphChars, strings[1], strings[4], 0 );
		fontBold = new BitmapFont( glyphChars, strings[0], strings[4], 0 );
		fontItalic = new BitmapFont( glyphChars, strings[12], strings[4], 0 );
		fontMono = new BitmapFont( glyphChars, strings[3], strings[4], 0 );
		fontTitle = new BitmapFont( glyphChars, strings[10], strings[4], 0 );
		
		fontDigits = new BitmapFont( glyphChars, strings[20], strings[21], 0 );
		fontSymbols = new BitmapFont( glyphChars, strings[5], strings[21], 0 );
		fontHud = new BitmapFont( glyphChars, strings[24], strings[21], 0 );
		fontMenu = new BitmapFont( glyphChars, strings[2], strings[21], 0 );
		fontScore = new BitmapFont( glyphChars, strings[23], strings[21], 0 );
		fontCaption = new BitmapFont( glyphChars, strings[15], strings[21], 0 );
		fontTiny = new BitmapFont( glyphChars, strings[17], strings[21], 0 );
		fontNarrow = new BitmapFont( glyphChars, strings[9], strings[21], 0 );
		
		fontWide = new BitmapFont( glyphChars, strings[11], strings[13], -1 );
		
		fontBanner = new BitmapFont( strings[14], strings[7], strings[8], 0 );
		fontLabel = new BitmapFont( strings[14], strings[19], strings[8], 0 );
		fontHint = new BitmapFont( strings[14], strings[16], strings[8], 0 );
		fontStatus = new BitmapFont( strings[14], strings[6], strings[8], 0 );
		fontOverlay = new BitmapFont( strings[14], strings[18], strings[8], 0 );
		
		// On low memory devices most fonts share a single loaded font
		if( Game.lowMemory )
		{
			fontLarge = fontMono;
			fontSmall = fontMono;
			fontBold = fontMono;
			fontItalic = fontMono;
			fontTitle = fontMono;
		
			fontDigits = fontHud;
			fontSymbols = fontHud;
			fontMenu = fontHud;
			fontCaption = fontHud;
			fontTiny = fontHud;
			fontNarrow = fontHud;
						
			System.gc();
		}
	}
	
	private BitmapFont( String chars, String imageFile, String glyphFile, int spacing )
	{
		try
		{
			this.chars = chars;
			this.spacing = spacing;
			
			imagePath = imageFile;
						
			DataInputStream in = null;
			
			loadImage();
			
			try
			{
				in = new DataInputStream( getClass().getResourceAsStream( glyphFile ) );
				
				glyphs = new int[ in.readShort() ][];
				
				for( int i = 0; i < glyphs.length; ++i )
				{
					glyphs[i] = new int[4];

					glyphs[i][0] = in.readShort();
					glyphs[i][1] = in.readShort();
					glyphs[i][2] = in.readShort();
					glyphs[i][3] = in.readShort();					
					
					lineHeight = glyphs[i][3];
				}
				try
				{
					in.close();
				}
				catch( IOException ie )
				{
					ie.printStackTrace();
				}
			}
			catch( Exception e )
			{
				try
				{
					in.close();
				}
				catch( IOException ie )
				{
					ie.printStackTrace();
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	public final void loadImage()
	{
		image = Game.readImage( imagePath );
	}
	
	public final void unloadImage()
	{
		image = null;
	}
	
	public final int getLineHeight()
	{
		return lineHeight;
	}
	
	public final int measureWidth( String s )
	{
		int w = 0;
		int i = 0;
		
		while( i < s.length() )
		{
			int gl = chars.indexOf( s.charAt( i ) );
			if( gl == -1 )
			{
				gl = 0;
			}
						
			w += glyphs[gl][2] + spacing;
			++i;
		}
		
		return w;
	}
	
	public final void drawText( ScaledGraphics g, String text, int x, int y, int alignH )
	{
		int glyph;
		int argx = x;
				
		int strLen = text.length();
		int subX, subY, subWidth, subHeight, glyphX;
		subX = subY = subWidth = subHeight = glyphX = 0;
		// 0 aligns left, 1 aligns right, anything else centers
		if( alignH == 0 )
		{
			x = argx;
		}
		else if( alignH == 1 )
		{
			x = argx - measureWidth( text );
		}
		else
		{
			x = argx - ( measureWidth( text ) >> 1 );
		}
				
		for( int i = 0; i < strLen; i++ )
		{
			glyph = chars.indexOf( text.charAt( i ) );
			if( glyph == -1 )
			{
				glyph = 0;
			}
			if( glyph >= 0 )
			{				
				glyphX = x;
				subX = glyphs[ glyph ][0];
				subY = glyphs[ glyph ][1];
				subWidth = glyphs[ glyph ][2];
				subHeight = glyphs[ glyph ][3];				
				g.drawRegion( image, subX, subY, subWidth, subHeight, 0, glyphX, y, 20 );
			}
			
			x += glyphs[ glyph ][2] + spacing;
		}
	}

	public final void drawTextShadow( ScaledGraphics g, String text, int x, int y, int alignH, BitmapFont shadow )
	{
		int glyph;
		int argx = x;
		
		int strLen = text.length();
		int subX, subY, subWidth, subHeight, glyphX;
		subX = subY = subWidth = subHeight = glyphX = 0;
	 
		if( alignH == 0 )
		{
			x = argx;
		}
		else if( alignH == 1 )
		{
			x = argx - measureWidth( text );
		}
		else
		{
			x = argx - ( measureWidth( text ) >> 1 );
		}
		
		for( int i = 0; i < strLen; i++ )
		{
			glyph = chars.indexOf( text.charAt( i ) );
			if( glyph == -1 )
			{
				glyph = 0;
			}
			if( glyph >= 0 )
			{				
				glyphX = x;
				subX = glyphs[ glyph ][0];
				subY = glyphs[ glyph ][1];
				subWidth = glyphs[ glyph ][2];
				subHeight = glyphs[ glyph ][3];	
								
				g.drawRegion( shadow.image, subX, subY, subWidth, subHeight, 0, glyphX + 1, y, 20 );	
	
				g.drawRegion( shadow.image, subX, subY, subWidth, subHeight, 0, glyphX, y + 1, 20 );				
															
				g.drawRegion( image, subX, subY, subWidth, subHeight, 0, glyphX, y, 20 );
			}
			
			x += glyphs[ glyph ][2] + spacing;
		}
	}
	
	public final Vector wrapText( String text, int width )
	{
		Vector retVal = new Vector();
		int textWidth;
		int trimOffset = 0;
		
		String line = "";
		
		int i = 0;
		
		while( i < text.length() )
		{
			if( text.charAt( i ) == '\n' )
			{
				retVal.addElement( line );
				line = "";
			}
			else
			{
				line += text.charAt( i );
				textWidth = measureWidth( line );			
				
				if( textWidth > width )
				{
					// Break at the last space, or before the last character if there is none
					trimOffset = -1;
					
					for( int c = line.length() - 1; c >= 0; c-- )
					{
						if( line.charAt( c ) == ' ' )
						{
							trimOffset = c;
							break;
						}
					}
					
					if( trimOffset < 0 )
					{
						trimOffset = line.length() - 1;
						// the overflowing character starts the next line, unless it stands alone
						if( trimOffset > 0 ) i--;
					}
					retVal.addElement( line.substring( 0, trimOffset ) );
					
					i = i - ( line.length() - trimOffset ) + 1;
					
					line = "";
				}
				else if( i == text.length() - 1 && !line.trim().equals( "" ) )
				{
					retVal.addElement( line );
				}
			}
			
			++i;
		}
		
		return retVal;
	}
	
	public final String[] wrapLines( String text, int width )
	{
		Vector lines = wrapText( text, width );
		String[] retVal = new String[ lines.size() ];
		
		for( int i = 0; i < retVal.length; i++ )
		{
			retVal[i] = lines.elementAt( i ).toString();
		}
		
		return retVal;
	}
	
	public static void clearFonts()
	{
		glyphChars = null;
		
		fontLarge = null;
		fontSmall = null;
		fontBold = null;
		fontItalic = null;
		fontMono = null;
		fontTitle = null;
		
		fontDigits = null;
		fontSymbols = null;
		fontHud = null;
		fontMenu = null;
		fontScore = null;
		fontCaption = null;
		fontTiny = null;
		fontNarrow = null;
		
		fontWide = null;
		
		fontBanner = null;
		fontLabel = null;
		fontHint = null;
		fontStatus = null;
		fontOverlay = null;
				
		strings = null;
	}
	
	private static void initStrings2()
	{
		for( int index = 0; index < strings.length; index++ ) {
			strings[index] = decode( strings[index] );
		}
	}
	
	// Undoes the XOR applied to the embedded strings, keyed by character position
	private static String decode( String s )
	{
		char[] text = s.toCharArray();
		for( int pos = 0; pos < text.length; pos++ ) text[pos] = (char)( text[pos] ^ "\u0001DWW\f".charAt( pos % 5 ) );
		return new String( text );
	}
}
