package co.in.fenvomex.ringmyphone;

/**
 * One audio file from the media store: the name shown in the list and the path that is played.
 */
public class Mp3ObjectClass {

	/**
	 * Both fields stay null until set, and no check is made on what is stored.
	 */
	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
