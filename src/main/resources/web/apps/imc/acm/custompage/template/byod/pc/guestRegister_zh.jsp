<html><body><img src="images/logo.gif"/>
<p>访客注册。</p>
</body></html>
