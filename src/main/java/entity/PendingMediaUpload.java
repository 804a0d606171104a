package entity;

/**
 * A chat video waiting to be compressed and uploaded: source and compressed paths, the storage
 * path and the remote thumbnail name, keyed by the message time stamp. The remote name is that
 * message id, under which the finished upload posts its message.
 */
public class PendingMediaUpload {

    /**
     * All fields are final; to change a path, build a new PendingMediaUpload.
     */
    private final String inputPath;
    private final String messageId;
    private final String outputPath;
    private final String storagePath;
    private final String thumbnailName;

    public PendingMediaUpload(String inputPath, String messageId, String outputPath, String storagePath,
                              String thumbnailName) {
        this.inputPath = inputPath;
        this.messageId = messageId;
        this.outputPath = outputPath;
        this.storagePath = storagePath;
        this.thumbnailName = thumbnailName;
    }

    public String getInputPath() { return inputPath; }
    public String getOutputPath() { return outputPath; }
    public String getStoragePath() { return storagePath; }
    /**
     * Returns messageId itself, so uploads for the same message share one remote name.
     */
    public String getRemoteName() { return messageId; }
}
