package elretix.prehistoric.game;

/**
 * Parses one level-file line of the form "name=values". The same instance is reused, and each Get
 * method overwrites only its own fields. The other fields keep the values from earlier calls.
 */
public class ObjectInfo {
	public float X = 0.0f;
	public float Y = 0.0f;
	public float Width = 0.0f;
	public float Height = 0.0f;
	public float Dx, Dy, MaxDist;
	public float pathX, pathY;
	public int color, Type;
	public float X1,Y1;
	
	String[] Complete;
	String[] ObjectInfo;
	String[] CoordsAndSize;
	String[] Coords;
	String[] Size;
	String[] Coords2;

	String CoordX, CoordY;
	String SizeW, SizeH;
	
	
    public void GetFriendInfo(String info)
    {
    	// The text before the first '=' is the object name and the values follow it. A line
    	// without '=' makes Complete[1] throw.
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	// Values are separated by single spaces. A doubled space yields an empty token that fails
  	  	// to parse.
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	  
  	  	// The format is "name=X Y color", all whole numbers. Integer.valueOf throws
  	  	// NumberFormatException on "12.5".
  	  	X = Integer.valueOf(ObjectInfo[0].trim());
  	  	Y = Integer.valueOf(ObjectInfo[1].trim());
  	  	color = Integer.valueOf(ObjectInfo[2].trim());
    }
    
    public void GetPlatformInfo(String info)
    {
    	// The format is "name=XxY W-H". For example, "p=100x50 200-30" gives X 100, Y 50, Width
    	// 200, Height 30.
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	CoordsAndSize = Complete[1].split(" ");			//второй отдел разделитель координат и размера
  	  	Coords = CoordsAndSize[0].split("x");			//третий отдел разделитель координат
  	  	CoordX = Coords[0];
  	  	CoordY = Coords[1];
  	  	Size = (CoordsAndSize[1]).split("-");			//четвертый отдел разделитель размера
  	  	SizeW = Size[0];
  	  	SizeH = Size[1];
  	  
  	  	X = Float.valueOf(CoordX.trim());
  	  	Y = Float.valueOf(CoordY.trim());
  	  	Width = Float.valueOf(SizeW.trim());
  	  	Height = Float.valueOf(SizeH.trim());
    }
    
    public void GetLeafInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	  
  	  	// Colour comes first here, then two points. "l=3 10 20 40 60" gives color 3, point (10,20)
  	  	// and point (40,60).
  	  	color = Integer.valueOf(ObjectInfo[0].trim());
  	  	X = Integer.valueOf(ObjectInfo[1].trim());
  	  	Y = Integer.valueOf(ObjectInfo[2].trim());
  	  	X1 = Integer.valueOf(ObjectInfo[3].trim());
  	  	Y1 = Integer.valueOf(ObjectInfo[4].trim());
  	  	
    }
    
    public void GetMovingPlatformInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	  
  	  	// The format is "name=X Y Dx Dy MaxDist", and only MaxDist may have a fraction.
  	  	X = Integer.valueOf(ObjectInfo[0].trim());
  	  	Y = Integer.valueOf(ObjectInfo[1].trim());
  	  	Dx = Integer.valueOf(ObjectInfo[2].trim());
  	  	Dy = Integer.valueOf(ObjectInfo[3].trim());
  	  	MaxDist = Float.valueOf((ObjectInfo[4]).trim());
    }
    
    public void GetSimpleObjectInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	// The format is "name=XxY" with no spaces, for example "s=100x50".
  	  	Coords = Complete[1].split("x");			//разделитель координат
  	  	CoordX = Coords[0];
  	  	CoordY = Coords[1];
  	  	X = Float.valueOf(CoordX.trim());
  	  	Y = Float.valueOf(CoordY.trim());
  	
    }
    
    public void GetSecretInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	  
  	  	X = Float.valueOf(ObjectInfo[0].trim());
  	  	Y = Float.valueOf(ObjectInfo[1].trim());
  	  	
    }
    
    public String GetObjectName(String info)
    {
    	// Returns the text before the first '='. Without '=', the whole line comes back.
    	return info.split("=")[0];
    	
    }
     
    public void GetPolygonInfo(String Info)
    {
    	Complete = Info.split("=");				//отдел разделитель актуального и маловажного в строке
    	CoordsAndSize = 	Complete[1].split(" ");			//второй отдел разделитель координат и размера
    	Coords = CoordsAndSize[0].split("x");			//третий отдел разделитель координат
    	CoordX = Coords[0];
    	CoordY = Coords[1];
  	  	// Unlike platforms, the second pair also uses 'x', as in "p=10x20 30x40".
  	  	Coords2 = (CoordsAndSize[1]).split("x");		//четвертый отдел разделитель размера
  	  	SizeW = Coords2[0];
  	  	SizeH = Coords2[1];
  	  
  	  	X = Float.valueOf(CoordX.trim());
  	  	Y = Float.valueOf(CoordY.trim());
  	  	Width = Float.valueOf(SizeW.trim());
  	  	Height = Float.valueOf(SizeH.trim());
    }
    
    public void GetEnemyInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	 
  	  	
  	  	// The format is "name=X Y pathX Type", and Type must be a whole number.
  	  	X = Float.valueOf(ObjectInfo[0].trim());
  	  	Y = Float.valueOf(ObjectInfo[1].trim());
  	  	pathX = Float.valueOf(ObjectInfo[2].trim());
  	  	Type = Integer.valueOf((ObjectInfo[3]).trim());
    }
    
    public void GetDialogInfo(String info)
    {
    	Complete = info.split("=");				//отдел разделитель актуального и маловажного в строке
  	  	ObjectInfo = Complete[1].split(" ");			//второй отдел разделитель 
  	 
  	  	
  	  	X = Float.valueOf(ObjectInfo[0].trim());
  	  	Y = Float.valueOf(ObjectInfo[1].trim());
  	  	// The third token is kept as raw text in CoordX and is not trimmed.
  	  	CoordX = ObjectInfo[2];
  	 	
    }
    

}
