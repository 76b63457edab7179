/*
 * Creates directories under the external storage root and checks whether a file exists. Both
 * creating methods do nothing unless the storage state is MEDIA_MOUNTED.
 */
package com.belvodex.hmp_007.util;

import android.os.Environment;

import java.io.File;

public class SDCardOperation {//操作文件类

	/*
	 * 创建SD卡内存空间
	 */
	public SDCardOperation()  
    {  
		//判断SD卡是否存在  
        boolean sdCardExist=android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());    
        if(sdCardExist)                               
        {                               
          //获取根目录  
          String rootDirectory=Environment.getExternalStorageDirectory().getPath();
          
          File file = new File(rootDirectory);
		    if(!file.exists()){
		    	file.mkdirs();
		    }
		    
        }
    } 
	
	/*
	 * 创建文件夹
	 */
	public void CreateFile(String path)
    {  
		//判断SD卡是否存在  
        boolean sdCardExist=android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());    
        if(sdCardExist)                               
        {                               
          //获取根目录  
          String rootDirectory=Environment.getExternalStorageDirectory().getPath() + path;
          
          // path is appended with no separator, so it should start with "/": "/app/logs" gives
          // root + "/app/logs", while "logs" gives a sibling named root + "logs". mkdirs also
          // creates any missing parents.
          File file = new File(rootDirectory);
		    if(!file.exists()){
		    	file.mkdirs();
		    }
		    
        }
    } 
	
	/*
	 * 检查文件是否存在
	 */
	public boolean fileIsExists(String strFile){
	       // Any exception while checking, not only a missing file, gives false.
	       try{
	           File f=new File(strFile);
	           if(!f.exists()){
	              return false;
	           }
	       }catch (Exception e){
	          return false;
	       }

	       return true;
	}

}
