<html><body><img src="images/logo.gif"/>
<p>访客预注册。</p>
</body></html>
