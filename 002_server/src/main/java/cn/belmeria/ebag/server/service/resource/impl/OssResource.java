/*
 * Uploads a local file to object storage using connection settings held in the shared MemoryData
 * singleton, then builds a URL for it. The object key is a date folder plus the file name, and the
 * content type comes from the file extension. On success the file size is recorded in MemoryData's
 * file info map, keyed by the URL. Any exception, or a missing ETag, yields an empty string.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.cloud.oss.OssDTO;
import cn.belmeria.ebag.server.service.dto.memory.FileInfoDTO;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class OssResource {


    public String uploadFileToOss(String filePath) {

        // Endpoint, credentials, token and bucket all come from this one object, so it must be
        // populated before any upload.
        OssDTO ossAttribute = MemoryData.getInstance().getOssAttribute();

        File file = new File(filePath);

        //阿里云
        OSSClient ossClient = new OSSClient(
                ossAttribute.getEndpoint(),
                ossAttribute.getAccessKeyId(),
                ossAttribute.getAccessKeySecret(),
                ossAttribute.getSecurityToken());

        // Today's date, formatted as yyyyMMdd, names the folder, so a.png lands under
        // res/<yyyyMMdd>/a.png.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String diskName = "res/" + sdf.format(new Date()) + "/";

        String resultStr = null;

        String fileName = file.getName();

        // A missing or unreadable file makes this constructor throw, which ends in the catch
        // and an empty result. The stream is closed once the upload ends.
        try (InputStream is = new FileInputStream(file)) {

            Long fileSize = file.length();

            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentLength(is.available());
            metadata.setCacheControl("no-cache");
            metadata.setHeader("Pragma", "no-cache");
            metadata.setContentEncoding("utf-8");
            metadata.setContentType(getContentType(fileName));
            // This replaces the length set from is.available() above, so the stored length is the
            // file's size on disk.
            metadata.setContentLength(fileSize);
            // For example, photo.png of 2048 bytes gives the header value
            // filename/filesize=photo.png/2048Byte.
            metadata.setContentDisposition("filename/filesize=" + fileName + "/" + fileSize + "Byte.");

            PutObjectResult putResult = ossClient.putObject(ossAttribute.getBucket(), diskName + fileName, is, metadata);

            resultStr = putResult.getETag();

            // 没有 ETag 视为上传失败
            if (null == resultStr || "".equals(resultStr)) {

                return "";
            }

            String url = "http://" + ossAttribute.getBucket() + "." + ossAttribute.getEndpoint() + "/" + diskName + fileName;

            FileInfoDTO fileInfoDTO = new FileInfoDTO();

            fileInfoDTO.setSize(fileSize);

            // The URL is the map key, so uploading a file with the same name on the same day
            // replaces the earlier size entry.
            MemoryData.getInstance().getFileInfoMap().put(url, fileInfoDTO);

            return url;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The client is shut down on every path, including the early returns inside the try.
            ossClient.shutdown();
        }
        return "";
    }

    /**
     * 通过后缀写入不同类型
     */
    public static final String getContentType(String fileName) {

        // Takes the text after the last dot. A name without a dot gives lastIndexOf -1, so the
        // whole name is compared. Case is ignored, so PHOTO.JPG maps to image/jpeg, and unknown
        // extensions fall through to text/html.
        String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("bmp".equalsIgnoreCase(fileExtension))
            return "image/bmp";
        if ("gif".equalsIgnoreCase(fileExtension))
            return "image/gif";
        if ("jpeg".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension))
            return "image/jpeg";
        if ("png".equalsIgnoreCase(fileExtension))
            return "image/png";
        if ("html".equalsIgnoreCase(fileExtension))
            return "text/html";
        if ("txt".equalsIgnoreCase(fileExtension))
            return "text/plain";
        if ("vsd".equalsIgnoreCase(fileExtension))
            return "application/vnd.visio";
        if ("ppt".equalsIgnoreCase(fileExtension) || "pptx".equalsIgnoreCase(fileExtension))
            return "application/vnd.ms-powerpoint";
        if ("doc".equalsIgnoreCase(fileExtension) || "docx".equalsIgnoreCase(fileExtension))
            return "application/msword";
        if ("xml".equalsIgnoreCase(fileExtension))
            return "text/xml";
        if ("mp3".equalsIgnoreCase(fileExtension))
            return "audio/mp3";
        if ("mp4".equalsIgnoreCase(fileExtension))
            return "video/mpeg4";
        if ("pdf".equalsIgnoreCase(fileExtension))
            return "application/pdf";
        if ("xls".equalsIgnoreCase(fileExtension) || "xlsx".equalsIgnoreCase(fileExtension))
            return "application/x-xls";
        return "text/html";
    }
}
