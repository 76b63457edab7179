/*
 * Uploads one file from a list of upload items to a server as Base64 chunks, resuming from the
 * byte count the server reports. The background step first asks the server for the file's info. If
 * the server's file name differs, the local file is renamed to it. The code then reads and posts
 * chunks of at most 100 KB from the reported offset, publishing percent progress to a horizontal
 * dialog. The dialog pd is created in onPreExecute, and checkFile and onProgressUpdate both use
 * it. A cancel request is seen before the next chunk, and onPostExecute does nothing with the
 * result.
 */
package com.belvodex.hmp_tools.util.uploadUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.belvodex.hmp_tools.entity.UploadItem;
import com.belvodex.hmp_tools.util.CustomAsyncTask;
import com.belvodex.hmp_tools.util.JsonHelper;
import com.belvodex.hmp_tools.util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import org.json.JSONObject;

/**
 * HttpMultipartPost 类实现分块上传单个文件
 * 实际的上传操作封装在uploadOperationForSingleFile()函数中
 */
public class HttpMultipartPost extends CustomAsyncTask<String, Integer, Boolean> {

	/**
	 * Index into list of the item to upload; it is shown 1-based in the dialog.
	 */
	protected int currentIndex;
	protected ProgressDialog pd;
	protected Context context;
	protected List<UploadItem> list;
	/**
	 * The loop lowers this to the length of the final chunk and never restores it.
	 */
	private int uploadSize = 1024 * 100;//分块上传时，每块的大小
	protected boolean isOK = false;
	//服务器地址
	private String serverPath = "";

	public HttpMultipartPost(Context context, String serverPath, List<UploadItem> fList, int currentIndex) {
		this.context = context;	
		list = fList;
		this.currentIndex = currentIndex;
		this.serverPath = serverPath;
	}

	protected void onPreExecute() {
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With currentIndex 0 and three items, the message reads "第1个文件,共3个文件".
		int num= currentIndex+1;
		pd.setMessage("第" + num + "个文件,共" + list.size() + "个文件");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The String params are ignored; every input comes from the fields set in the constructor.
		return uploadOperationForSingleFile();
	}


	protected void onProgressUpdate(Integer... values) {
		// values[0] is the percent computed in the upload loop, from 0 to at most 100.
		pd.setProgress(values[0]);
	}

	protected void onCancelled() {
		Log.i("tag", "cancel upload");
	}

	/**
	 * 向服务器查询文件信息，无返回时取消上传
	 * @param fileName
	 * @param token
	 * @return
	 */
	public String checkFile(String fileName,String token) {
		// The cleaned name goes straight into the query string, where an "&" would split off a new
		// parameter, so "my file&1.txt" is sent as "myfile1.txt".
		fileName = checkFileName(fileName);
		String url = serverPath + "/filemanage/api/GetFileInfo?fileName="+fileName+"&token="+token;
		String fileInfo = HttpRequest.get(url);
		// HttpRequest.get returns "" on a non-200 status or an I/O error, so an empty answer
		// cancels the task and closes the dialog.
		if("".equals(fileInfo)){
			cancel(true);
			pd.dismiss();
		}
		return fileInfo;
	}
	/**
	 * 文件名特殊字符处理，去除空格和&
	 * @param fileName
	 * @return
	 */
	public String checkFileName(String fileName){
		fileName = fileName.replace(" ", "");
		fileName = fileName.replace("&", "");
		return fileName;
	}

	/**
	 * 将从startPos(包括startPos)开始的length个字节进行Base64转换，并返回所得字符串
	 * @param filePath 文件路径
	 * @param startPos 起始字节
	 * @param length 需要进行Base64转换的字节个数
	 * @return
	 */
	public String splitFile(String filePath,int startPos, int length){
		// The buffer is always length bytes long. On a read error the exception is printed and the
		// buffer is still encoded.
		byte[] data = new byte[length];
		try {
			RandomAccessFile raf = new RandomAccessFile(filePath, "r");
			raf.seek(startPos);
			raf.read(data);
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base64转码
		byte[] encoder = Base64.encode(data, Base64.DEFAULT);
		return new String(encoder);
	}

	/**
	 * 上传文件
	 * @param fileName 文件名称
	 * @param token 令牌
	 * @param fpos 起始字节下标
	 * @param totalLength 总文件的大小
	 * @param base64File 文件块(进行Base64转换后)的字符串
	 * @return
	 */
	public Boolean uploadFile(String fileName,String token,int fpos,int totalLength,String base64File) {
		// True once the server answers the chunk, whatever its Tag.
		boolean isOk = false;
		// fpos tells the server where this chunk belongs in the file; TotalLength is the whole
		// file's size, not the chunk's.
		String url = serverPath+ "/filemanage/api/UploadFileByBase64?" + "fileName="
				+ fileName + "&token=" + token + "&fpos=" + String.valueOf(fpos)
				+ "&TotalLength=" + totalLength;
		String response = HttpRequest.uploadPost(url,base64File);
		JSONObject jsonObject = JsonHelper.getJsonObject(response);
		if(jsonObject != null){
			isOk = true;
			String tag = JsonHelper.getStringValue(jsonObject, "Tag");
			Log.v("Tag","tag---->" + tag);
			if ("3".equals(tag)) {
				// 返回值不受Tag影响
			}
		}
		return isOk;
	}

	/**
	 * 上传操作流程：
	 * 1.从list中取出当前下标的文件（此处每次只上传一个文件）
	 * 2.向服务器查询文件信息，得到已上传的字节数和服务器端的文件名
	 * 3.服务器返回的文件名和手机端的文件名不一致时，修改手机端的文件名，
	 *   然后将剩余部分分块上传。
	 *
	 * @return 上传结果
	 */
	public Boolean uploadOperationForSingleFile() {
		Boolean success = false;
		// item is updated in place after a rename, so the caller's list then holds the new name
		// and path.
		UploadItem item = list.get(currentIndex);
		String filePath = item.getItemPath();
		File file = new File(filePath);
		String fileName = file.getName();
		String token = MyApplication.getToken();
		//检测文件是否存在
		String checkFileResult = checkFile(fileName,token);
		Log.i("tag","checkFileResult-->"+checkFileResult);
		JSONObject jsonObject = JsonHelper.getJsonObject(checkFileResult);
		if(jsonObject != null){
			String result = JsonHelper.getStringValue(jsonObject, "Result");
			String tag = JsonHelper.getStringValue(jsonObject, "Tag");
			// Result is a nested JSON string holding UploadedBytes and FileName.
			JSONObject fileInfoJsonObj = JsonHelper.getJsonObject(result);
			// Any Tag other than "1", or an unparsable answer, skips the upload and returns false.
			if ("1".equals(tag)) {
				String uploadedBytes = JsonHelper.getStringValue(
						fileInfoJsonObj, "UploadedBytes");
				String serverFileName = JsonHelper.getStringValue(fileInfoJsonObj, "FileName");

				// 当服务器返回的文件名和手机端的文件名不一致时，修改手机端的文件名
				if (!fileName.equals(serverFileName)) {
					/*
					 * 临时变量ShowItmeName是指显示的文件名称
					 */
					list.get(currentIndex).setShowItmeName(fileName);

					// 临时变量NewItemName是指修改后的文件名称
					list.get(currentIndex).setNewItemName(serverFileName);
					String newFileStr = file.getParent() + "/" + serverFileName;

					File newFile = new File(newFileStr);
					// This rejects a server name that would resolve outside the file's folder,
					// such as "../x.txt", whose canonical parent is the folder above.
					if (!isInSameFolder(file, newFile)) {
						return false;
					}
					// A file that could not be moved is not uploaded under the new name.
					if (!file.renameTo(newFile)) {
						return false;
					}
					// Later length checks and chunk reads use the renamed file.
					file = newFile ;
					
					item.setItemName(serverFileName);
					item.setItemPath(newFile.getPath());
				}
				// Throws NumberFormatException if uploadedBytes is missing or not a number.
				int fpos = Integer.parseInt(uploadedBytes);
				// For a 250000-byte file with 0 bytes uploaded, 250000 bytes remain.
				long toUploadFileLength = file.length() - fpos;
				//上传的长度小于等于0时，表示这个文件已经传完了
				if (toUploadFileLength <= 0) {
					success = true;
				} else {
					//分过多少次上传
					long times = 0;
					// Rounds up: 250000 / 102400 is 2 with 45200 left over, so 3 chunks.
					if (toUploadFileLength % uploadSize != 0) {
						times = toUploadFileLength / uploadSize + 1;
					} else {
						times = toUploadFileLength / uploadSize;
					}
					//分块上传
					for (int j = 0; j < times; j++) {
						// 判断是否暂停上传
						if (isCancelled()) {
							success = false;
							break;
						} else {
							// The first chunk starts at the server's offset, and each later chunk
							// moves on by uploadSize, giving 0, 102400 and 204800 in the example.
							if(j != 0){
								fpos += uploadSize;
							}
							/*确定每次上传的字节大小，
							 *如果剩余上传字节（文件总长度file.length() 减去 已上传字节fpos）不足100k时，直接获取剩余上传字节
							 * 如果此时已经全部上传的话，无需再执行上传文件操作*/
							if((file.length() - fpos) < uploadSize && (file.length() - fpos) > 0){
								// Only the last chunk is shortened, here to 45200 bytes, so each
								// read stays inside the file.
								uploadSize = (int)(file.length() - fpos) ;
							}
							String base64File = splitFile(file.getPath(),
									fpos, uploadSize);
							// serverFileName equals the local name when no rename happened.
							success = uploadFile(serverFileName, token, fpos, (int) file.length(),base64File);
							// A chunk without an answer ends this try; the next one resumes from the server's position.
							if (!success) {
								break;
							}
							// 文件小于100字节时按0%显示进度
							long onePercent = file.length() / 100;
							// The percent uses the start offset of the chunk just sent: with
							// onePercent 2500, the example shows 0, 40 and 81.
							publishProgress(onePercent > 0 ? (int) (fpos / onePercent) : 0);
						}
					}
				}
			} 
		}
		return success;
	}

	/**
	 * Compares the canonical parent of the original file with that of the target; a missing parent
	 * or an IOException counts as not the same folder.
	 */
	private static boolean isInSameFolder(File file, File newFile) {
		try {
			File parent = file.getAbsoluteFile().getParentFile();
			File newParent = newFile.getCanonicalFile().getParentFile();
			return parent != null && newParent != null
					&& parent.getCanonicalFile().equals(newParent);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Left empty, so neither the Boolean result nor the open dialog is handled here.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
	}
}
